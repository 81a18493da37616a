/*
 * Shows the signed-in user's collected questions as a paged list with pull-to-refresh and
 * load-more. The refresh and load-more callbacks set mCurrPage and call getQuestionList, which
 * asks the presenter for a page of ten. Results come back through onStarted, onSucceed or onFail,
 * and then onFinish. Page 1 replaces the list and sets the multi-state view, while later pages
 * only append. mTotal from the last non-empty response decides whether another page exists.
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
import com.dalvolor.teacher.adapter.recycleview.QuestionListAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.QuestionBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.QuestionAnswerContract;
import com.dalvolor.teacher.mvp.presenter.QuestionAnswerPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我收藏的答疑列表
 */

public class QuestionCollectionListFragment extends BaseFragment<QuestionAnswerPresenter> implements QuestionAnswerContract.View<BaseBean<List<QuestionBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {
	@Bind(R.id.multiStateView)
	MultiStateView mMultiStateView;
	@Bind(R.id.rv_list)
	RecyclerView mRvList;
	@Bind(R.id.refresh_layout)
	BGARefreshLayout mRefreshLayout;
	
	//数据
	private QuestionListAdapter mAdapter;
	private ArrayList<QuestionBean> mDataList;
	/**
	 * Holds the item count from the last non-empty response and keeps its old value when a page
	 * comes back empty.
	 */
	private long mTotal = 0;
	/**
	 * This is the 1-based page last requested. onFail steps it back so that a failed page is asked
	 * for again.
	 */
	private int mCurrPage = 1;
	
	public static QuestionCollectionListFragment newInstance() {
		QuestionCollectionListFragment fragment = new QuestionCollectionListFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	protected View initContentLayout( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_question_answer, container, false);
	}
	
	@Override
	protected void initView() {
		mRvList.setLayoutManager(new LinearLayoutManager(mContext));
	}
	
	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mRefreshLayout.setIsShowLoadingMoreView(true);
		mRefreshLayout.setDelegate(this);
		initRefresh(savedInstanceState, mRefreshLayout);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * The page size of 10 must match the 10 in onBGARefreshLayoutBeginLoadingMore. Without an
	 * access token, nothing is requested.
	 */
	private void getQuestionList() {
		if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
			mPresenter.getMyQuestionCollectionList(mApp.getAccessTokenBean().getAccess_token(), 10, mCurrPage);
		}
	}
	
	protected void initRefresh( Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
	}
	
	@Override
	protected void initData() {
		initAdapter();
		getQuestionList();
	}
	
	/**
	 * 初始化adapter
	 */
	private void initAdapter() {
		mDataList = new ArrayList<>();
		mAdapter = new QuestionListAdapter(getActivity(), mDataList);
		mRvList.setAdapter(mAdapter);
	}
	
	@Override
	protected QuestionAnswerPresenter onCreatePresenter() {
		return new QuestionAnswerPresenter(this);
	}
	
	@Override
	public void onBGARefreshLayoutBeginRefreshing( BGARefreshLayout refreshLayout) {
		// A pull starts again from page 1, so onSucceed clears the list and replaces it.
		mCurrPage = 1;
		getQuestionList();
	}
	
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore( BGARefreshLayout refreshLayout) {
		boolean hasMore = true;
		// Take 25 items as an example. On page 2, 25 > 20, so page 3 is loaded. On page 3, 25 > 30
		// is false, so the footer closes and false stops further loading. The no-data toast is
		// skipped on page 1.
		if (mTotal > mCurrPage * 10) {
			mCurrPage++;
			getQuestionList();
		} else {
			if (mCurrPage > 1) {
				ToastUtil.show(mContext, R.string.no_data);
			}
			refreshLayout.endLoadingMore();
			hasMore = false;
		}
		return hasMore;
	}
	
	@Override
	public void onStarted( String methodName) {
		// The loading state is shown only while the list is empty, so a refresh over existing
		// items keeps them on screen.
		if (mDataList != null && mDataList.size() < 1) {
			mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
		}
	}
	
	@Override
	public void onSucceed( BaseBean<List<QuestionBean>> data) {
		checkResultData(data);
		// Pages below 2 replace the list, and later pages append to it.
		if (mCurrPage < 2) {
			mDataList.clear();
		}
		if (data != null && data.getData() != null && data.getData().size() > 0) {
			mTotal = data.getTotal();
			mDataList.addAll(data.getData());
			if (mCurrPage == 1) {
				mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
			}
		} else { //没有数据
			if (mCurrPage == 1) {
				mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onFail( String functionName, String dataError) {
		// With a connection, the server's error message is shown, and page 1 gets an error view
		// that retries when tapped. Offline, page 1 shows the network-error state, and later pages
		// only show a toast.
		if (AppTools.isNetworkAvailable(mContext)) {
			ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
			if (mCurrPage == 1) {
				mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
				mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick( View v) {
						getQuestionList();
					}
				});
			}
		} else {
			if (mCurrPage == 1) {
				mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
			} else {
				ToastUtil.show(mContext, R.string.net_error_please_check); //请检查网络设置
			}
		}
		// This undoes the load-more increment. If page 3 fails, mCurrPage returns to 2, so the
		// next load-more asks for page 3 again.
		if (mCurrPage > 1) {
			mCurrPage--;
		}
	}
	
	@Override
	public void onFinish() {
		// The same callback ends either a refresh or a load-more, so both indicators are stopped.
		mRefreshLayout.endRefreshing();
		mRefreshLayout.endLoadingMore();
	}
}
