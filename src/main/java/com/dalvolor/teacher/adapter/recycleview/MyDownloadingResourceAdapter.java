/*
 * Lists resource download tasks with their progress and lets the user pause or resume each one
 * through a DownLoadManager. The constructor registers an inner listener with the manager for all
 * tasks; its progress, success and error callbacks find the matching TaskInfo by task id in the
 * shared list, update it and refresh the list. convert then reads those fields back to draw the
 * progress bar, the percentage or continue label, and whether the progress area is shown at all.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.multaskdownload.DownLoadListener;
import com.dalvolor.multaskdownload.DownLoadManager;
import com.dalvolor.multaskdownload.TaskInfo;
import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.config.FileTypeConfig;
import com.dalvolor.teacher.event.DownloadTipNumEvent;
import com.dalvolor.teacher.ui.activity.ResourceDetailActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.iosdialog.widget.AlertDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyDownloadingResourceAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this with the same list object given to the base adapter, so the
     * listener's updates change exactly the items being displayed.
     */
    private ArrayList<TaskInfo> listdata = new ArrayList<TaskInfo>();
    private DownLoadManager downLoadManager;

    public MyDownloadingResourceAdapter(Context context, ArrayList<TaskInfo> data, DownLoadManager dMgr) {
        super(R.layout.adapter_my_loading_resource_list_item, data);
        this.downLoadManager = dMgr;
        this.mContext = context;
        listdata = data;
        dMgr.setAllTaskListener(new DownloadManagerListener());
    }

    @Override
    protected void convert(BaseViewHolder helper, final TaskInfo item) {
        helper.setText(R.id.tv_resource_title, item.getTitle());
        if (item != null) {
            if (item.getFile_type() != null) {
                // The file type string is lowercased and looked up in FILE_TYPE_MAP; if the lookup
                // throws, type keeps its default of 1 and the first icon is used.
                int type = 1;
                try {
                    type = FileTypeConfig.FILE_TYPE_MAP.get(item.getFile_type().toLowerCase());
                } catch (Exception e) {

                }
                // Type n maps to ICON_MAP entry n-1, so type 3 shows ICON_MAP.get(2); a type
                // outside 1 to 7 sets no icon, and a null file type clears the image with resource
                // 0.
                switch (type) {
                    case 1:
                        helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(0));
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(1));
                        break;
                    case 3:
                        helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(2));
                        break;
                    case 4:
                        helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(3));
                        break;
                    case 5:
                        helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(4));
                        break;
                    case 6:
                        helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(5));
                        break;
                    case 7:
                        helper.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(6));
                        break;

                }
            } else {
                helper.setImageResource(R.id.iv_resource_img, 0);
            }

        }

        helper.setText(R.id.tv_resource_time, AppTools.getTimeOfDate(item.getPost_time(), "-"));
        // Official resources show the official label and hide the publisher name; any other
        // is_official value shows the publisher name instead.
        if (item.getIs_official().equals("1")) {
            helper.setVisible(R.id.tv_resource_official, true);
            helper.setVisible(R.id.tv_resource_publisher_name, false);
        } else {
            helper.setVisible(R.id.tv_resource_official, false);
            helper.setVisible(R.id.tv_resource_publisher_name, true);

        }
        helper.setText(R.id.tv_resource_size, AppTools.getDataSize(item.getFileSize()));
        helper.setText(R.id.tv_resource_publisher_name, item.getUser_name());
        helper.setProgress(R.id.progressbar, item.getProgress());
        helper.setOnClickListener(R.id.progressbar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the progress bar toggles the task: a running task is marked stopped,
                // stopped in the manager, and its label switches to the continue text at once,
                // without waiting for a rebind.
                if (item.isOnDownloading()) {
                    item.setOnDownloading(false);
                    downLoadManager.stopTask(item.getTaskID());
                    helper.setText(R.id.tv_progress, mContext.getResources().getString(R.string.continue_task));
                } else {
                    // A paused task restarts only with a network: getNetype of -1 shows a toast
                    // and does nothing, 2 asks for confirmation in a dialog whose cancel button
                    // does nothing, and any other value restarts straight away.
                    if (AppTools.getNetype(mContext) == -1) {
                        ToastUtil.show(mContext, "没有网络");
                    } else {
                        if (AppTools.getNetype(mContext) == 2) {
                            new AlertDialog(mContext).builder().setTitle("正在使用非WiFi网络，继续播放吗？")
                                    .setCancelable(false)
                                    .setPositiveButton("播放", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The running flag is set before startTask so the
                                            // label and later rebinds show a percentage instead of
                                            // the continue text.
                                            item.setOnDownloading(true);
                                            downLoadManager.startTask(item.getTaskID());
                                            helper.setText(R.id.tv_progress, item.getProgress() + "%");
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }


                            }).show();
                        } else {
                            item.setOnDownloading(true);
                            downLoadManager.startTask(item.getTaskID());
                            helper.setText(R.id.tv_progress, item.getProgress() + "%");
                        }
                    }

                }
            }
        });

        // Rebinding from the flag keeps the label in step after the listener's
        // notifyDataSetChanged, since the click handler only changed this one view.
        if (!item.isOnDownloading()) {
            helper.setText(R.id.tv_progress, mContext.getResources().getString(R.string.continue_task));
        } else {
            helper.setText(R.id.tv_progress, item.getProgress() + "%");
        }
        // Finished tasks hide the whole progress area; onSuccess is what sets this flag.
        if (item.isDownloadComplete()) {
            helper.setVisible(R.id.fl_progress, false);
        }else{
            helper.setVisible(R.id.fl_progress, true);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to Activity here, so the adapter must be built with an
                // Activity for the row click to open the resource detail.
                ResourceDetailActivity.startActivity((Activity) mContext, item.getId(), item.getTitle());
            }
        });

    }

    //如果需要监听事件，然后刷新UI
    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {

        }

        /**
         * Only the downloaded and total sizes are copied from the manager's record; the first task
         * with a matching id is updated and the loop stops, and no match leaves the list
         * unchanged.
         */
        @Override
        public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {

            for (TaskInfo taskInfo : listdata) {

                if (taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {

                    taskInfo.setDownFileSize(sqlDownLoadInfo.getDownloadSize());
                    taskInfo.setFileSize(sqlDownLoadInfo.getFileSize());
                    notifyDataSetChanged();
                    break;
                }
            }


        }

        @Override
        public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint) {

        }

        @Override
        public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
            // On success a DownloadTipNumEvent carrying the resource id is posted before the task
            // is marked complete and the list redrawn.
            for (TaskInfo taskInfo : listdata) {

                if (taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    EventBus.getDefault().post(new DownloadTipNumEvent(taskInfo.getId()));
                    taskInfo.setDownloadComplete(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onError(SQLDownLoadInfo sqlDownLoadInfo) {
            // An error only clears the running flag, so the row falls back to the continue label
            // and the user can retry by tapping the bar.
            for (TaskInfo taskInfo : listdata) {

                if (taskInfo.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    taskInfo.setOnDownloading(false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
