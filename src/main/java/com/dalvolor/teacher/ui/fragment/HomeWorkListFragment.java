/*
 * Shows the homework of one class in pages of ten, with pull-to-refresh and load-more. initData
 * builds the adapter, reads the class id from the arguments and asks the presenter for page 1. The
 * presenter answers through onStarted, onGetHomeWorkSuccessd or onFail, then onFinish. mCurrPage
 * and mTotal are shared by these callbacks and the refresh delegate: refresh and the refresh event
 * reset the page to 1, load-more advances it while the total allows, and a failed later page steps
 * it back. The multi-state view changes state only for page 1.
 */
package com.dalvolor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.CourseHomeworkListAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.HomeWorkBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.RefreshCourseHomeworkListEvent;
import com.dalvolor.teacher.mvp.contract.HomeWorkContract;
import com.dalvolor.teacher.mvp.presenter.HomeWorktPresenter;
import com.dalvolor.teacher.ui.activity.HomeWorkDetailActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 文件描述：作业列表
 */
public class HomeWorkListFragment extends BaseFragment<HomeWorktPresenter> implements HomeWorkContract.View<BaseBean<List<HomeWorkBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Argument key for the class id; newInstance writes it and initData reads it back.
     */
    public final static String CLASS_ID = "home_work_class_id";
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Backing list for the adapter and the item clicks; created by initAdapter, cleared on a
     * first-page result and appended to for later pages.
     */
    private ArrayList<HomeWorkBean> mDataList;
    private CourseHomeworkListAdapter mAdapter;
    private String mSelectClassId;

    /**
     * Total count from the last non-empty page; load-more compares it with mCurrPage * 10.
     */
    private long mTotal = 0;
    /**
     * Page the next result belongs to, starting at 1; the success and failure handlers use it to
     * choose between replacing and appending, and whether to touch the state view.
     */
    private int mCurrPage = 1;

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
        return inflater.inflate(R.layout.fragment_home_work_list, container, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The refresh layout is configured only after the base onCreateView returns, since
        // mRefreshLayout must be bound by then; the delegate routes pull and load-more gestures to
        // the two BGARefreshLayout callbacks below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);

        // 为BGARefreshLayout 设置头部视图和尾部视图
        initRefresh(savedInstanceState, mRefreshLayout);
        return rootView;
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDataList, and the id is handed on as a string by
                // concatenation.
                HomeWorkDetailActivity.startActivity(getActivity(), mDataList.get(position).getId() + "");
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // The adapter is built before the arguments are read, so mDataList exists for onStarted
        // and the result callbacks even when no class id was passed.
        initAdapter();
        if (args != null) {
            mSelectClassId = args.getString(CLASS_ID);
        }
        // Without arguments mSelectClassId stays null and getHomeWorkList sends nothing.
        getHomeWorkList(mCurrPage);
    }

    private void getHomeWorkList(int page) {
        // A request goes out only with an access token and a class id; otherwise the call does
        // nothing at all.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mSelectClassId != null) {
            // 10 is the page size, and onBGARefreshLayoutBeginLoadingMore uses the same 10 to
            // decide whether another page exists.
            mPresenter.getHomeWorkListByClass(mApp.getAccessTokenBean().getAccess_token(), mSelectClassId, 10, page);
        }
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        // 为BGARefreshLayout 设置头部视图
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
    }

    @Override
    protected HomeWorktPresenter onCreatePresenter() {
        return new HomeWorktPresenter(this);
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new CourseHomeworkListAdapter(mContext, mDataList);
        // The adapter's own load-more is off, so paging comes only from the BGARefreshLayout
        // load-more callback.
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Stores type_id under CLASS_ID in the arguments, where initData reads it as the class id.
     */
    public static HomeWorkListFragment newInstance(String type_id) {

        HomeWorkListFragment fragment = new HomeWorkListFragment();
        Bundle args = new Bundle();
        args.putString(HomeWorkListFragment.CLASS_ID, type_id);
        fragment.setArguments(args);
        return fragment;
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
    public void onGetClassSuccessd(BaseBean<List<HomeWorkBean>> classdata) {

    }

    @Override
    public void onGetHomeWorkSuccessd(BaseBean<List<HomeWorkBean>> homeworkdata) {
        checkResultData(homeworkdata);
        // Page 1 replaces the list and later pages append. Example: after pages 1 and 2 of ten
        // items each, a refresh result of 10 items leaves 10 items, not 30.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        // mTotal changes only on a non-empty page, so an empty result keeps the previous total.
        if (homeworkdata != null && homeworkdata.getData() != null && homeworkdata.getData().size() > 0) {
            mTotal = homeworkdata.getTotal();
            mDataList.addAll(homeworkdata.getData());
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        } else {
            // An empty later page leaves the state view alone, so the items already shown stay
            // visible.
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        }
        // Notifies even when nothing was added, so a cleared first page also empties the list on
        // screen.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onGetHomeWorkDetailSuccessd(BaseBean<List<HomeWorkBean>> detaildata) {

    }

    @Override
    public void onStarted(String context) {
        // The loading view appears only while the list is empty, so a refresh over existing items
        // keeps them on screen.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onFail(String context, String failResult) {
        // With a network, the error message is toasted and page 1 gets the error view with a retry
        // tap; without one, page 1 gets the network error view and later pages only a toast.
        if (AppTools.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, context));
            // 界面切换
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mCurrPage is read when the view is tapped, not when the listener was
                        // set.
                        getHomeWorkList(mCurrPage);
                    }
                });
            }
        } else {// 网络错误
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            } else {
                ToastUtil.show(mContext, R.string.net_error_please_check);
            }
        }
        // A failed later page is requested again by the next load-more.
        if (mCurrPage > 1) {
            // Example: load-more raised mCurrPage from 2 to 3; on failure it returns to 2, and the
            // next load-more computes 3 again.
            mCurrPage--;
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are ended, since either a refresh or a load-more may have started the
        // request.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    /**
     * 收到EventBus 的事件，刷新作业列表
     */
    @Subscribe
    public void onEventMainThread(RefreshCourseHomeworkListEvent event) {

        // Only a visible fragment reloads; a hidden one keeps its list.
        if (isVisible()) {
            mCurrPage = 1;
            // mCurrPage is set to 1 so the result replaces the list, while the page sent comes
            // from AppTools.getRefPage().
            getHomeWorkList(AppTools.getRefPage());
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Same reset as the refresh event, without the visibility check.
        mCurrPage = 1;
        getHomeWorkList(AppTools.getRefPage());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Another page exists while the total exceeds the items covered so far. Example: with
        // mTotal 25, page 1 loads page 2 (25 > 10), page 2 loads page 3 (25 > 20), and page 3
        // stops (25 > 30 is false).
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getHomeWorkList(mCurrPage);
            return true;
        } else {
            if (mCurrPage > 1) {
                // No toast on page 1, where the first page already holds every item.
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
            // Returning false reports that no load was started; the footer was already closed
            // above.
            return false;
        }
    }
}
