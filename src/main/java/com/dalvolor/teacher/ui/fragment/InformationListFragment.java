/*
 * Shows subject information items of one type in pages of ten, with pull-to-refresh and load-more.
 * initData builds the adapter and, when arguments exist, requests page 1 for the type read from
 * them. The presenter answers through onStarted, onSucceed or onFail, then onFinish. mCurrPage and
 * mTotal are shared by these callbacks and the refresh delegate. Every request passes through
 * getInformationList, where canRequest decides whether to send it or only end the indicators. The
 * multi-state view changes state only for page 1.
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
import com.dalvolor.teacher.adapter.recycleview.InformationListAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.InformationListBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.SubjectInfomationContract;
import com.dalvolor.teacher.mvp.presenter.SubjectInfomationPresenter;
import com.dalvolor.teacher.ui.activity.SubjectInformationDetailActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：学科资讯列表
 */
public class InformationListFragment extends BaseFragment<SubjectInfomationPresenter> implements SubjectInfomationContract.View<BaseBean<List<InformationListBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Argument key for the information type; newInstance writes it and initData reads it back.
     */
    public final static String INFORMATION_TYPE = "para_information_type";
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Backing list for the adapter and the item clicks; cleared on a first-page result and
     * appended to for later pages.
     */
    private ArrayList<InformationListBean> mDataList;
    private InformationListAdapter mAdapter;
    private String mSelectType;

    /**
     * Page the next result belongs to, starting at 1; it decides between replacing and appending,
     * and whether the state view changes.
     */
    private int mCurrPage = 1;
    /**
     * Total count from the last non-empty page; load-more compares it with mCurrPage * 10.
     */
    private long mTotal = 0;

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
        return inflater.inflate(R.layout.fragment_tab_research_list, container, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The refresh layout is configured only after the base onCreateView returns, since
        // mRefreshLayout must be bound by then; the delegate routes pull and load-more gestures to
        // the callbacks below.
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
                // The position indexes mDataList; the item's id is passed unchanged to the detail
                // screen.
                SubjectInformationDetailActivity.startActivity(getActivity(), mDataList.get(position).getId());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        // Built first, so mDataList exists for onStarted and the result callbacks even without
        // arguments.
        initAdapter();
        if (args != null) {
            mSelectType = args.getString(INFORMATION_TYPE);
            // Without arguments nothing is requested and mSelectType stays null.
            getInformationList(mCurrPage);
        }
    }

    private void getInformationList(int currPage) {
        // Without a token or type no request is made and the indicators are ended directly. Page size and page go
        // out as strings, and "10" must match the 10 in onBGARefreshLayoutBeginLoadingMore.
        if (canRequest()) {
            // The subject code comes from the application object together with the token.
            mPresenter.getSubjectInfomationList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), mSelectType, "10", currPage + "");
        } else {
            onFinish();
        }
    }

    private boolean canRequest() {
        // True only with an access token present and a type set.
        return mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mSelectType != null;
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        // 为BGARefreshLayout 设置头部视图
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
    }

    @Override
    protected SubjectInfomationPresenter onCreatePresenter() {
        return new SubjectInfomationPresenter(this);
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new InformationListAdapter(mContext, mDataList);
        // The adapter's own load-more is off, so paging comes only from the BGARefreshLayout
        // load-more callback.
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Stores type_id under INFORMATION_TYPE in the arguments, where initData reads it.
     */
    public static InformationListFragment newInstance(String type_id) {

        InformationListFragment fragment = new InformationListFragment();
        Bundle args = new Bundle();
        args.putString(InformationListFragment.INFORMATION_TYPE, type_id);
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
    public void onSucceed(BaseBean<List<InformationListBean>> listData) {
        checkResultData(listData);
        // Page 1 replaces the list and later pages append. Example: after two pages of ten, a
        // refresh result of 10 items leaves 10 items, not 30.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        // mTotal changes only on a non-empty page, so an empty result keeps the previous total.
        if (listData != null && listData.getData() != null && listData.getData().size() > 0) {
            mTotal = listData.getTotal();
            mDataList.addAll(listData.getData());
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
                        getInformationList(mCurrPage);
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
        // A failed later page steps back, so the next load-more asks for it again. Example: page 3
        // fails, mCurrPage returns to 2, and the next load-more computes 3.
        if (mCurrPage > 1) {
            mCurrPage--;
        }

    }

    @Override
    public void onFinish() {
        // Also called directly by getInformationList when no request can be sent, so both
        // indicators close either way.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // mCurrPage is set to 1 so the result replaces the list, while the page sent comes from
        // AppTools.getRefPage().
        mCurrPage = 1;
        getInformationList(AppTools.getRefPage());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with mTotal 25, page 1 loads page 2 (25 > 10), page 2 loads page 3 (25 > 20),
        // and page 3 stops (25 > 30 is false).
        if (mTotal > mCurrPage * 10) {
            // Checked before the increment, so mCurrPage never moves past a page that was not
            // requested.
            if (!canRequest()) {
                return false;
            }
            mCurrPage++;
            getInformationList(mCurrPage);
            return true;
        } else {
            if (mCurrPage > 1) {
                // No toast on page 1, where the first page already holds every item.
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
            return false;
        }
    }
}
