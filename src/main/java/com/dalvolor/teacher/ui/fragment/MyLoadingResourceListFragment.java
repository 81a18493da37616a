/*
 * Lists the download tasks held by the app's download manager. It opens a finished file with an
 * external viewer, opens the detail page for an unfinished one, and deletes tasks together with
 * their files. initData reads the resource type and checked ids that newInstance puts in the
 * arguments. initAdapter then loads every task, keeps complete files, drops size-matched tasks
 * whose file check fails, and gives the same mDataList to the adapter; clicks and deletes then
 * index that list by position. Refresh, load-more and the two EventBus events request resource
 * pages through the presenter. Here the responses only set mTotal and pass through
 * checkResultData; the task rows are not changed.
 */
package com.dalvolor.teacher.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.multaskdownload.TaskInfo;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.config.FileTypeConfig;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.DownloadTipNumEvent;
import com.dalvolor.teacher.event.GradeRefreshEvent;
import com.dalvolor.teacher.event.ResourceNodeRefreshEvent;
import com.dalvolor.teacher.mvp.contract.ResourceContract;
import com.dalvolor.teacher.mvp.presenter.ResourcePresenter;
import com.dalvolor.teacher.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.teacher.ui.activity.ResourceDetailActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.RemoveItemRecycleview.ItemLoadTaskRemoveRecyclerView;
import com.dalvolor.teacher.view.RemoveItemRecycleview.LoadTaskRemoveItemRecycleviewAdapter;
import com.dalvolor.teacher.view.RemoveItemRecycleview.OnItemClickListener;
import com.multistateview.MultiStateView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 正在下载
 */
public class MyLoadingResourceListFragment extends BaseFragment<ResourcePresenter> implements ResourceContract.View<BaseBean<List<ResourceBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    ItemLoadTaskRemoveRecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    /**
     * The task list from the download manager, or a new empty list; the adapter shares this
     * instance, so each removal must be followed by notifyDataSetChanged.
     */
    private ArrayList<TaskInfo> mDataList;
    /**
     * Argument key for the resource type, which is passed on as mSelectType in every resource
     * request.
     */
    public static final String RESOURCE_TYPE = "para_resource_type";
    private LoadTaskRemoveItemRecycleviewAdapter mAdapter;
    private long mTotal = 0;
    /**
     * 当前请求页数
     */
    private int mCurrPage = 1;
    private String mSelectType = "";
    /**
     * Argument key for the checked resource ids; when this list is present, even empty, initData
     * treats the host as ChooseAllResourceActivity.
     */
    public static final String CHECKED_RESOURCE = "checked_resource";
    private ArrayList<String> mCheckResourceId;
    private ChooseAllResourceActivity mActivity;

    /**
     * Android recreates fragments through the no-argument constructor, so parameters travel in the
     * arguments bundle built by newInstance.
     */
    public MyLoadingResourceListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.download_resource_list, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState, mRefreshLayout);
        return view;
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Finished tasks open the local file; unfinished ones open the resource detail
                // page with the task's id and title.
                if (mDataList.get(position).isDownloadComplete()) {
                    Intent intent;
                    // The file lives at dowloadFilePath + "/(" + id + ")" + fileName, e.g. id 42
                    // and name a.pdf give ".../(42)a.pdf".
                    String fileName = "/(" + mDataList.get(position).getId() + ")"
                            + mDataList.get(position).getFileName();
                    Uri uri = Uri.fromFile(new File(FileHelper.dowloadFilePath
                            + fileName));
                    int fileType = 1;
                    // If the lookup throws, for instance because a null result cannot be unboxed
                    // into int, fileType stays 1 and the file is offered as a Word document.
                    try {
                        fileType = FileTypeConfig.FILE_TYPE_MAP.get(mDataList.get(position).getFile_type());
                    } catch (Exception e) {
                    }
                    // Each case sends ACTION_VIEW with a MIME type so the system picks a viewer: 1
                    // Word, 2 Excel, 3 PowerPoint, 4 PDF, 5 video, 6 gzip, 7 image. Any other
                    // value does nothing.
                    switch (fileType) {
                        case 1:
                            intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(uri, "application/msword");
                            getActivity().startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                            getActivity().startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                            getActivity().startActivity(intent);
                            break;
                        case 4:
                            intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(uri, "application/pdf");
                            getActivity().startActivity(intent);
                            break;
                        case 5:
                            intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            // Unlike the other cases, video uses FLAG_ACTIVITY_CLEAR_TOP rather
                            // than NEW_TASK and adds the two integer extras.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("oneshot", 0);
                            intent.putExtra("configchange", 0);
                            intent.setDataAndType(uri, "video/*");
                            getActivity().startActivity(intent);
                            break;
                        case 6:
                            intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            String type = "application/x-gzip";
                            intent.setDataAndType(uri, type);
                            getActivity().startActivity(intent);
                            break;
                        case 7:
                            intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(uri, "image/*");
                            getActivity().startActivity(intent);
                            break;
                        default:
                            break;
                    }
                } else {
                    // The cast requires mContext to be an Activity.
                    ResourceDetailActivity.startActivity((Activity) mContext, mDataList.get(position).getId(), mDataList.get(position).getTitle());
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // A task still downloading loses its partial file and posts a DownloadTipNumEvent
                // with its id; a finished one loses its completed file. The manager task is
                // deleted before the row is removed, while position still points at it.
                if (mDataList.get(position).isOnDownloading()) {
                    AppTools.delLoadingFile(mDataList.get(position));
                    EventBus.getDefault().post(new DownloadTipNumEvent(mDataList.get(position).getId()));
                } else {
                    AppTools.delCompleteFile(mDataList.get(position));
                }
                mApp.getmDownLoadManager().deleteTask(mContext,
                        mDataList.get(position).getId());
                mDataList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(ResourceNodeRefreshEvent event) {
        if (isVisible()) {
            mCurrPage = 1;
            getResourceList();
        }
    }

    @Subscribe
    public void onEventMainThread(GradeRefreshEvent event) {
        if (isVisible()) {
            mCurrPage = 1;
            getResourceList();
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSelectType = bundle.getString(RESOURCE_TYPE);
            mCheckResourceId = bundle.getStringArrayList(CHECKED_RESOURCE);
            if (mCheckResourceId != null) {
                // This requires the fragment to be nested in a parent fragment hosted by
                // ChooseAllResourceActivity.
                mActivity = (ChooseAllResourceActivity) getParentFragment().getActivity();
                mActivity.showTitle();
            }
        }
        initAdapter();
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    private void initAdapter() {
        // The download manager is created once and stored on mApp, then switched to the current
        // user; this requires getAccessTokenBean() to be non-null at that point.
        if (mApp.getmDownLoadManager() == null) {
            mApp.setmDownLoadManager(DownLoadService.getDownLoadManager());
            mApp.getmDownLoadManager().setSupportBreakpoint(true);
            mApp.getmDownLoadManager().changeUser(mApp.getAccessTokenBean().getUser_id());
        }
        mDataList = mApp.getmDownLoadManager().getAllTask();
        if (mDataList != null && mDataList.size() > 0) {
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            Iterator<TaskInfo> listIterator = mDataList.iterator();
            while (listIterator.hasNext()) {
                TaskInfo data = listIterator.next();
                // Only tasks whose downloaded size equals their total size, e.g. 2048 of 2048, are
                // checked; tasks that pass are marked complete. Tasks that fail are deleted from
                // the manager and removed through the iterator, which avoids a
                // ConcurrentModificationException. Tasks with unequal sizes stay as in progress.
                if (data.getFileSize() == data.getDownFileSize()) {
                    if (AppTools.cheakFileDownload(data)) {
                        data.setDownloadComplete(true);
                    } else {
                        mApp.getmDownLoadManager().deleteTask(mContext,
                                data.getId());
                        listIterator.remove();
                    }
                }
            }
            // If every task was removed, the view switches to EMPTY; otherwise it stays on the
            // CONTENT set above.
            if (mDataList.isEmpty()) {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        } else {
            // A null or empty result is replaced by a new list so the adapter and click handlers
            // never see null.
            mDataList = new ArrayList<>();
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
        mAdapter = new LoadTaskRemoveItemRecycleviewAdapter(mContext,
                mDataList, mApp.getmDownLoadManager());
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Puts both values in the arguments so they survive recreation; initData reads them back.
     */
    public static MyLoadingResourceListFragment newInstance(String resource_type, ArrayList<String> checkResourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(MyLoadingResourceListFragment.RESOURCE_TYPE, resource_type);
        bundle.putStringArrayList(CHECKED_RESOURCE, checkResourceId);
        MyLoadingResourceListFragment mFragment = new MyLoadingResourceListFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    public void getResourceList() {

        String Nid = "";
        String bb = "";
        String grade = "";
        String xd = "";

        if (mApp.getNodeBean() != null && mApp.getNodeBean().getId() != null) {
            Nid = mApp.getNodeBean().getId();
        }
        if (mApp.getGrade() != null && mApp.getGrade().getCode() != null) {
            grade = mApp.getGrade().getCode();
        }
        if (mApp.getVersion() != null && mApp.getVersion().getCode() != null) {
            bb = mApp.getVersion().getCode();
        }
        if (mApp.getSemester() != null) {
            xd = mApp.getSemester();
        }
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean() != null) {
            mPresenter.getResourceList(mApp.getAccessTokenBean().getAccess_token(), bb, Nid, grade, String.valueOf(10), String.valueOf(mCurrPage), mSelectType, xd, mApp.getSubject().getCode());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onSucceed(BaseBean<List<ResourceBean>> data) {
        checkResultData(data);
        mTotal = data.getTotal();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        if (mCurrPage > 1) {
            mCurrPage--;
        }
    }

    @Override
    public void onFinish() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mCurrPage = 1;
        getResourceList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (mTotal > (mCurrPage * 10)) {
            mCurrPage++;
            getResourceList();
            return true;
        } else {
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
            return false;
        }
    }
}
