/*
 * Shows a paged question list for the current subject, either the user's own questions or all of
 * them, chosen by the type given to newInstance. Refresh, load-more, both event handlers and the
 * error-view retry all go through getQuestionList, which picks the presenter call. Results return
 * through onStarted, onSucceed, onFail and onFinish. Page 1 replaces the list and sets the view
 * state, while later pages append. mTotal from the last non-empty page decides whether load-more
 * fetches again.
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
import com.dalvolor.teacher.event.AddQuestionSucEvent;
import com.dalvolor.teacher.event.ResourceNodeRefreshEvent;
import com.dalvolor.teacher.mvp.contract.QuestionAnswerContract;
import com.dalvolor.teacher.mvp.presenter.QuestionAnswerPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：答疑列表
 */

public class QuestionListFragment extends BaseFragment<QuestionAnswerPresenter> implements QuestionAnswerContract.View<BaseBean<List<QuestionBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {
	@Bind(R.id.multiStateView)
	MultiStateView mMultiStateView;
	@Bind(R.id.rv_list)
	RecyclerView mRvList;
	@Bind(R.id.refresh_layout)
	BGARefreshLayout mRefreshLayout;
	
	//数据
	private QuestionListAdapter mAdapter;
	private ArrayList<QuestionBean> mDataList;
	private long mTotal = 0;
	private int mCurrPage = 1;
	/**
	 * These are the two accepted type values. Any other value makes getQuestionList send nothing.
	 */
	public static final String MY_QUESTION = "my_question";
	public static final String ALL_QUESTION = "all_question";
	private static final String QUESTION_TYPE = "xk_question_type";
	private String mType;
	
	/**
	 * The type is stored in the arguments under QUESTION_TYPE, so it is kept when the fragment is
	 * re-created.
	 */
	public static QuestionListFragment newInstance( String type) {
		QuestionListFragment fragment = new QuestionListFragment();
		Bundle args = new Bundle();
		args.putString(QUESTION_TYPE, type);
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
		// Without arguments, mType stays null, and getQuestionList then returns early.
		if (getArguments() != null) {
			mType = getArguments().getString(QUESTION_TYPE);
		}
		return view;
	}
	
	@Subscribe
	public void onEventMainThread(ResourceNodeRefreshEvent event) {
		// Only a visible list reloads. It resets to page 1 so that onSucceed replaces the rows,
		// though the page number sent comes from AppTools.getRefPage.
		if (isVisible()) {
			mCurrPage = 1;
			getQuestionList(AppTools.getRefPage());
		}
	}
	
	@Subscribe
	public void onEventMainThread(AddQuestionSucEvent event) {
		if (isVisible()) {
			mCurrPage = 1;
			getQuestionList(AppTools.getRefPage());
		}
	}
	
	private void getQuestionList( int page) {
		// If any piece is missing (the type, the access token, the subject or its code), the
		// request is skipped. The page size of 10 must match the 10 in the load-more check.
		if (mType == null || mApp.getAccessTokenBean() == null || mApp.getAccessTokenBean().getAccess_token() == null || mApp.getSubject() == null || mApp.getSubject().getCode() == null) {
			return;
		}
		if (mType.equals(MY_QUESTION)) {
			mPresenter.getSubjectMyQuestionList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, page);
		} else if (mType.equals(ALL_QUESTION)) {
			mPresenter.getSubjectQuestionList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, page);
		}
	}
	
	protected void initRefresh( Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
		BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
		mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
	}
	
	@Override
	protected void initData() {
		initAdapter();
		getQuestionList(mCurrPage);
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
		mCurrPage = 1;
		getQuestionList(mCurrPage);
	}
	
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore( BGARefreshLayout refreshLayout) {
		boolean hasMore = true;
		// Take mTotal 15 as an example. On page 1, 15 > 10, so page 2 is loaded. On page 2, 15 >
		// 20 is false, so the footer closes and false ends loading, with a no-data toast because
		// the page is above 1.
		if (mTotal > mCurrPage * 10) {
			mCurrPage++;
			getQuestionList(mCurrPage);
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
		// The loading state is shown only when nothing is listed yet, so refreshing keeps the
		// existing rows visible.
		if (mDataList != null && mDataList.size() < 1) {
			mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
		}
	}
	
	@Override
	public void onSucceed( BaseBean<List<QuestionBean>> data) {
		checkResultData(data);
		// Page 1, including an event-driven reload, clears the list before adding, so a reload
		// replaces rows rather than duplicating them.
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
			// An empty later page keeps the current state. Only page 1 switches to the empty view.
			if (mCurrPage == 1) {
				mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onFail( String functionName, String dataError) {
		// Online failures show the server's message and give page 1 an error view that retries the
		// current page when tapped. Offline, page 1 shows the network-error state, and later pages
		// only show a toast.
		if (AppTools.isNetworkAvailable(mContext)) {
			ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
			if (mCurrPage == 1) {
				mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
				mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick( View v) {
						getQuestionList(mCurrPage);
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
		// This steps back after a failed load-more. A failed page 2 returns mCurrPage to 1, so the
		// next load-more requests page 2 again.
		if (mCurrPage > 1) {
			mCurrPage--;
		}
	}
	
	@Override
	public void onFinish() {
		// One callback ends whichever of refresh or load-more is running, so both are stopped.
		mRefreshLayout.endRefreshing();
		mRefreshLayout.endLoadingMore();
	}
}
