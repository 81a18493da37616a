/*
 * Shows a paged list of the user's answers for the current subject, with pull-to-refresh and
 * load-more. initData builds the adapter over an empty list and requests page 1. The refresh
 * delegate then either resets mCurrPage to 1 or advances it while mTotal says more rows exist. The
 * presenter callbacks fill the shared mDataList, switch the MultiStateView and end the indicators.
 * mCurrPage is shared by all of these, and a failed page rolls it back so the next load-more asks
 * for that page again.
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

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.MyAnswerAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.QuestionAnswerContract;
import com.dalvolor.teacher.mvp.presenter.QuestionAnswerPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class MyAnsweFragment extends BaseFragment<QuestionAnswerPresenter> implements QuestionAnswerContract.View<BaseBean<List<AnswerBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    MyAnswerAdapter mAdapter;
    /**
     * The one list the adapter holds; onSucceed clears and appends it in place instead of
     * replacing it, so the adapter always sees the current rows.
     */
    private ArrayList<AnswerBean> mDataList;
    /**
     * Total row count from the last successful response; it stays 0 until then, so load-more
     * before the first success requests nothing.
     */
    private long mTotal = 0;
    /**
     * 当前请求页数
     */
    private int mCurrPage = 1;

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_answer, container, false);
    }

    @Nullable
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
    }

    /**
     * The true argument to BGANormalRefreshViewHolder enables the load-more footer in that
     * library.
     */
    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    protected void initData() {
        initAdapter();
        getMyAnswerList();
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new MyAnswerAdapter(mContext, mDataList);
        mRvList.setAdapter(mAdapter);
        getResourceList();
    }

    private void getMyAnswerList() {
        // If the token or subject code is missing, no request is sent, no presenter callback
        // follows, and the indicators are ended here instead. The page size of 10 must match the
        // mCurrPage * 10 check in load-more.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mApp.getSubject() != null && mApp.getSubject().getCode() != null) {
            mPresenter.getSubjectMyAnswerList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, mCurrPage);
        } else {
            // Undoes the advance that load-more made just before, e.g. 3 back to 2, so mCurrPage
            // still names the last page actually loaded.
            if (mCurrPage > 1) {
                mCurrPage--;
            }
            onFinish();
        }
    }

    private void getResourceList() {
        // Only redraws the adapter; when called from initAdapter the list is still empty.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected QuestionAnswerPresenter onCreatePresenter() {
        return new QuestionAnswerPresenter(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Page 1 makes onSucceed clear the list, so a refresh replaces the rows instead of
        // appending.
        mCurrPage = 1;
        getMyAnswerList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With mTotal 25: page 1 gives 25 > 10, so page 2 is requested; page 2 gives 25 > 20, so
        // page 3; page 3 gives 25 > 30, false, so it stops. Returning false tells the library no
        // load is running.
        if (mTotal > (mCurrPage * 10)) {
            mCurrPage++;
            getMyAnswerList();
            return true;
        } else {
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    @Override
    public void onStarted(String methodName) {
        //      只有Data为空的数据的时候才显示message的loading
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<AnswerBean>> data) {
        // On page 1 (mCurrPage < 2) the old rows are dropped first. A null body or null list then
        // leaves page 1 empty and shows EMPTY, while a later page keeps its rows. A non-null but
        // empty list on page 1 shows CONTENT with no rows.
        checkResultData(data);
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null) {
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        } else {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        if (AppTools.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getMyAnswerList();
                    }
                });
            }
        } else {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            } else {
                ToastUtil.show(mContext, R.string.net_error_please_check);
            }
        }
        // If load-more to page 3 fails, this returns to 2, so the next load-more asks for page 3
        // again.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
    }

    @Override
    public void onFinish() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }
}
