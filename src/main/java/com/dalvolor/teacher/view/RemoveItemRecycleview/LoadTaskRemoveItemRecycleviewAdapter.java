/*
 * Shows download tasks as rows with resource details and a progress control, kept in step with a
 * download manager. The constructor registers an inner listener whose progress, success and error
 * callbacks find the TaskInfo with the same task id, update it and redraw the list. Binding
 * rebuilds each row from that TaskInfo, and tapping the progress bar stops or starts the task
 * through the same manager. Each TaskInfo's onDownloading flag, set by the tap handler and cleared
 * on error, decides whether a row shows a percentage or the continue_task label.
 */
package com.dalvolor.teacher.view.RemoveItemRecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvolor.multaskdownload.DownLoadListener;
import com.dalvolor.multaskdownload.DownLoadManager;
import com.dalvolor.multaskdownload.TaskInfo;
import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.config.FileTypeConfig;
import com.dalvolor.teacher.event.DownloadTipNumEvent;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.iosdialog.widget.AlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class  LoadTaskRemoveItemRecycleviewAdapter  extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Shared with the caller and changed in place by the listener callbacks; each lookup scans it
     * linearly by task id.
     */
    private List<TaskInfo> listdata;
    private LayoutInflater mInflater;
    private DownLoadManager downLoadManager;

    public LoadTaskRemoveItemRecycleviewAdapter(Context context, List<TaskInfo>list, DownLoadManager downLoadManager){
        this.downLoadManager = downLoadManager;
        this.mInflater = LayoutInflater.from(context);
        this.listdata = list;
        this.mContext = context;
        // Registered here, so the manager's callbacks reach this adapter as soon as it is built.
        downLoadManager.setAllTaskListener(new DownloadManagerListener());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoadTaskViewHolder(mInflater.inflate(R.layout.adapter_my_loading_resource_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final LoadTaskViewHolder viewHolder = (LoadTaskViewHolder) holder;
        final TaskInfo item = listdata.get(position);

        viewHolder.mTvTitle.setText(item.getTitle());
        // Cleared first so a recycled row with a missing or unknown type shows no icon rather than
        // the previous item's.
        viewHolder.mIvIcon.setImageDrawable(null);
        if (item != null && item.getFile_type() != null) {
            // Stays 1 when the lookup throws, so such items fall back to the first icon.
            int fileType = 1;
            try {
                fileType = FileTypeConfig.FILE_TYPE_MAP.get(item.getFile_type());
            } catch (Exception e) {

            }

            // Types 1 to 7 map to ICON_MAP indices 0 to 6. Any other value sets no icon, so the
            // row shows no icon.
            switch (fileType) {
                case 1:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(0));
                    break;
                case 2:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(1));
                    break;
                case 3:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(2));
                    break;
                case 4:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(3));
                    break;

                case 5:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(4));
                    break;
                case 6:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(5));
                    break;
                case 7:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(6));
                    break;
            }

        }

        viewHolder.mTvTime.setText(AppTools.getTimeOfDate(item.getPost_time(), "-"));

        // Only the exact string "1" marks an official item, which shows the badge and hides the
        // publisher name.
        if (item.getIs_official().equals("1")) {
            viewHolder.mTvOfficial.setVisibility(View.VISIBLE);
            viewHolder.mTvPublisherName.setVisibility(View.GONE);
        } else {
            viewHolder.mTvOfficial.setVisibility(View.GONE);
            viewHolder.mTvPublisherName.setVisibility(View.VISIBLE);
        }

        // A missing size becomes 0, and the size text is cleared when the item carries no size.
        Long file_size = item.getFile_size()==null? 0 : Long.valueOf(item.getFile_size());

        if (item.getFile_size() != null) {
            viewHolder.mTvSize.setText(AppTools.getDataSize(file_size));
        } else {
            viewHolder.mTvSize.setText("");
        }

        viewHolder.mTvPublisherName.setText(item.getUser_name());

        viewHolder.mProgressbar.setProgress(item.getProgress());
        // One tap handler per bind toggles the task: a running task is stopped and its flag
        // cleared, and a stopped one is started only when the network check allows it.
        viewHolder.mProgressbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isOnDownloading()){
                    item.setOnDownloading(false);
                    downLoadManager.stopTask(item.getTaskID());
                    viewHolder.mTvProgressBar.setText(mContext.getResources().getString(R.string.continue_task));
                }else{
                    // getNetype is called again for the second test; -1 shows a no-network toast
                    // and starts nothing, 2 asks in a dialog before starting, and any other value
                    // starts at once.
                    if (AppTools.getNetype(mContext) == -1) {//网络状态判断
                        ToastUtil.show(mContext, "没有网络");
                        return;
                    } else if (AppTools.getNetype(mContext) == 2) {
                        new AlertDialog(mContext).builder()
                                .setTitle("正在使用非WiFi网络，继续下载吗？")
                                .setCancelable(false).setPositiveButton("下载", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Starting happens only on the positive button; cancelling leaves
                                // the task stopped and the row unchanged.
                                item.setOnDownloading(true);
                                downLoadManager.startTask(item.getTaskID());
                                viewHolder.mTvProgressBar.setText(item.getProgress()+"%");
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    } else {
                        item.setOnDownloading(true);
                        downLoadManager.startTask(item.getTaskID());
                        viewHolder.mTvProgressBar.setText(item.getProgress()+"%");
                    }
                }
            }
        });

        // Worked case: a paused task at 42 shows the continue_task string, and the same task while
        // running shows "42%".
        if (!item.isOnDownloading()){
            viewHolder.mTvProgressBar.setText(mContext.getResources().getString(R.string.continue_task));
        }else{
            viewHolder.mTvProgressBar.setText(item.getProgress()+"%");
        }

        // A finished task has its progress frame hidden, and the frame must be made visible again
        // otherwise, because rows are recycled.
        if(item.isDownloadComplete()){
            viewHolder.mFlProgressBar.setVisibility(View.GONE);
        }else{
            viewHolder.mFlProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return null != listdata ? listdata.size() : 0;
    }


    /**
     * Receives the manager's callbacks; onStart and onStop do nothing, so the paused state comes
     * only from the tap handler and onError.
     */
    private class DownloadManagerListener implements DownLoadListener {

        @Override
        public void onStart(SQLDownLoadInfo task) {

        }

        @Override
        public void onProgress(SQLDownLoadInfo task, boolean isSupportBreakpoint) {
            // Stops at the first TaskInfo whose id matches; a task id not in the list is ignored.
            for (TaskInfo taskInfo : listdata) {
                if (taskInfo.getTaskID().equals(task.getTaskID())) {
                    taskInfo.setDownFileSize(task.getDownloadSize());
                    taskInfo.setFileSize(task.getFileSize());
                    // The whole list is redrawn rather than just the matching row.
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onStop(SQLDownLoadInfo task, boolean isSupportBreakpoint) {

        }

        @Override
        public void onSuccess(SQLDownLoadInfo task) {
            for (TaskInfo taskInfo : listdata) {
                if (taskInfo.getTaskID().equals(task.getTaskID())) {
                    // Posts an event carrying the item's own id, not the task id, before the row
                    // is marked complete.
                    EventBus.getDefault().post(new DownloadTipNumEvent(taskInfo.getId()));
                    taskInfo.setDownloadComplete(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onError(SQLDownLoadInfo task) {
            for (TaskInfo taskInfo : listdata) {
                if (taskInfo.getTaskID().equals(task.getTaskID())) {
                    // Clearing the flag makes the row show the continue_task label, so the next
                    // tap tries to start it again.
                    taskInfo.setOnDownloading(false);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}
