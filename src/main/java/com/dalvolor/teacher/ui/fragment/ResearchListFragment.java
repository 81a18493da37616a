/*
 * Shows a paged, pull-to-refresh list of research activities of one type, fetched through a
 * ResearchPresenter ten rows per page. The type comes from the fragment arguments. initData builds
 * the adapter and requests page 1. The presenter callbacks onStarted, onSucceed, onFail and
 * onFinish update the shared mDataList, mCurrPage and mTotal, and switch the MultiStateView.
 * Pulling down resets to page 1. Loading more advances mCurrPage only while mTotal says more rows
 * exist, and onFail steps it back. Tapping a row opens the detail screen for the matching bean.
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
import com.dalvolor.teacher.adapter.recycleview.ResearchActivityListAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.ResearchContract;
import com.dalvolor.teacher.mvp.presenter.ResearchPresenter;
import com.dalvolor.teacher.ui.activity.ResearchDetailActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class ResearchListFragment extends BaseFragment<ResearchPresenter>
        implements ResearchContract.View<BaseBean<List<ResearchActivityBean>>>,
        BGARefreshLayout.BGARefreshLayoutDelegate{
    /**
     * Argument key for the research type string; newInstance writes it and initData reads it.
     */
    public static final String RESEARCH_TYPE = "para_research_type";
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * Shared with the adapter. onSucceed clears and refills this same instance, so the adapter and
     * the click handler always index the rows on screen.
     */
    private ArrayList<ResearchActivityBean> mDataList;
    private ResearchActivityListAdapter mAdapter;
    /**
     * Total row count from the last non-empty response, compared with mCurrPage * 10 to decide
     * whether another page exists.
     */
    private long mTotal = 0;
    /**
     * 1-based number of the page most recently requested.
     */
    private int mCurrPage = 1;
    /**
     * Stays null until initData reads the arguments; getActivityList sends no request while it is
     * null.
     */
    private String mSelectType;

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
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // These calls need the bound mRefreshLayout, so they only run after super.onCreateView has
        // returned the view.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState, mRefreshLayout);
        return view;
    }

    @Override
    protected void initView() {

        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mDataList directly, which works because the adapter was built
                // over this same list.
                ResearchDetailActivity.startActivity(getActivity(), mDataList.get(position));
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();

        // Runs before the bundle check, so mDataList and mAdapter exist even when the fragment has
        // no arguments.
        initAdapter();
        if (bundle != null) {

            mSelectType = bundle.getString(RESEARCH_TYPE);

            getActivityList(mCurrPage);
        }
    }

    /**
     * Requests page currPage with a page size of 10. It returns without a request if the access
     * token or the type is missing.
     */
    private void getActivityList(int currPage) {
        if (mApp.getAccessTokenBean() != null &&
                mApp.getAccessTokenBean().getAccess_token() != null &&
                        mSelectType != null) {
            mPresenter.getResearchActivityList(mApp.getAccessTokenBean().getAccess_token(),
                    mSelectType, "", "", 10, currPage);
        }

    }


    /**
     * The parameter shadows the field. onCreateView passes in the field itself, so both names
     * refer to the same layout.
     */
    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

    }


    @Override
    protected ResearchPresenter onCreatePresenter() {
        return new ResearchPresenter(this);
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ResearchActivityListAdapter(mContext, mDataList);
        // The adapter's own load-more is off; paging is driven by BGARefreshLayout's load-more
        // callback instead.
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);
    }


    public ResearchListFragment() {
    }


    /**
     * Stores the type in the arguments, which Android restores when it recreates the fragment.
     */
    public static ResearchListFragment newInstance(String research_type) {
        Bundle bundle = new Bundle();
        bundle.putString(RESEARCH_TYPE, research_type);
        ResearchListFragment fragment = new ResearchListFragment();
        fragment.setArguments(bundle);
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
    public void onStarted(String methodName) {
        // The loading view is shown only while the list is empty, so a refresh or load-more over
        // existing rows keeps them visible.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ResearchActivityBean>> data) {
        checkResultData(data);
        // Page 1 replaces the rows and later pages append. For example, with 25 in total, pages 1
        // to 3 add 10, 10 and 5 rows.
        if (mCurrPage < 2) {
            mDataList.clear();
        }

        if (data != null && data.getData() != null && data.getData().size() > 0) {

            if (data != null && data.getData() != null) {
                mTotal = data.getTotal();
                mDataList.addAll(data.getData());
            }

            // Only page 1 switches the view state. An empty later page leaves the content view
            // showing the rows already loaded.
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
                // The retry handler re-requests mCurrPage as it is at click time.
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivityList(mCurrPage);
                    }
                });
            }
        } else {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            } else {
                // On later pages the list stays visible and only a toast reports that there is no
                // network.
                ToastUtil.show(mContext, R.string.net_error_please_check);
            }
        }
        // Undoes the increment made by load-more. For example, a failed page 3 sets mCurrPage back
        // to 2, so the next load-more asks for page 3 again.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
    }

    @Override
    public void onFinish() {

        // Both indicators are ended whichever one started, since the same callback serves refresh
        // and load-more.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to 1 makes onSucceed clear the list before adding the fresh first page.
        mCurrPage = 1;
        getActivityList(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example with mTotal 25: at page 2, 25 > 20, so page 3 is requested. At page 3, 25 > 30
        // fails, so no request is made and false is returned.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getActivityList(mCurrPage);
            return true;
        } else {
            // The no-data toast is skipped on page 1, so a single short page ends load-more
            // silently.
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
        }
        return false;
    }

}
