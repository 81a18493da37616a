/*
 * Lists one of the user's resource collections, chosen by an integer type, inside
 * ChooseMyResourceActivity, ten items per page with pull-to-refresh and load-more. newInstance
 * puts the type and the list of checked resource strings into arguments; initData reads them,
 * builds the adapter and requests page 1 through ResourcePresenter. The presenter answers through
 * onStarted, then onSucceed or onFail, then onFinish, which update a MultiStateView and the shared
 * mDataList. mCurrPage and mTotal are shared between the gesture callbacks and the result
 * callbacks to decide when to clear, append or stop paging.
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
import com.dalvolor.teacher.adapter.recycleview.ResourceListAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.ResourceContract;
import com.dalvolor.teacher.mvp.presenter.ResourcePresenter;
import com.dalvolor.teacher.ui.activity.ChooseMyResourceActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;
import com.multistateview.MultiStateView.ViewState;

import java.util.ArrayList;
import java.util.List;

public class ChooseMyResourceListFragment extends BaseFragment<ResourcePresenter> implements ResourceContract.View<BaseBean<List<ResourceBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Total item count from the last non-empty response; an empty response leaves it unchanged.
     * Load-more compares it with mCurrPage * 10 to decide whether another page exists.
     */
    private long mTotal = 0;
    /**
     * 1-based page for the current or next request; refresh sets it to 1, load-more raises it, and
     * onFail lowers it again after a later page fails.
     */
    private int mCurrPage = 1;
    private ResourceListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; onSucceed clears or appends to it in place and then
     * notifies the adapter, so it must not be replaced after initAdapter. It stays null when the
     * fragment has no arguments.
     */
    private ArrayList<ResourceBean> mDataList;

    /**
     * Picks the presenter call in getResourceList: 0, 1 or 2; any other value sends no request.
     */
    private int mMyResourceType = 0;
    private static final String MY_RESOURCE_TYPE = "my_resource_type";
    private static final String CHECKED_RESOURCE = "checked_resource_list";
    private ArrayList<String> mCheckedResource;
    private ChooseMyResourceActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is ChooseMyResourceActivity; the
        // reference is later handed to the adapter.
        mActivity=(ChooseMyResourceActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_my_resource_list, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // mRefreshLayout must already be bound here, so these calls have to stay after
        // super.onCreateView, which must populate the @Bind fields.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        // Routes pull and load-more gestures to onBGARefreshLayoutBeginRefreshing and
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setDelegate(this);
        initRefresh(savedInstanceState, mRefreshLayout);
        return view;
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments no adapter is created and nothing is requested.
        if (bundle != null) {
            mMyResourceType = bundle.getInt(MY_RESOURCE_TYPE);
            mCheckedResource = bundle.getStringArrayList(CHECKED_RESOURCE);
            // The adapter has to exist before the first request so onSucceed has a list and an
            // adapter to fill.
            initAdapter();
            getResourceList(mMyResourceType);
        }
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        BGANormalRefreshViewHolder moocRefreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        // 设置下拉刷新和上拉加载更多的风格
        mRefreshLayout.setRefreshViewHolder(moocRefreshViewHolder);
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    // 设置适配器
    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ResourceListAdapter(mContext, mDataList, mCheckedResource, mActivity);
        // Paging comes from BGARefreshLayout's load-more callback, so the adapter's own load-more
        // is turned off.
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Stores the type and checked list as arguments so initData gets them back from getArguments,
     * including after the system recreates the fragment.
     */
    public static ChooseMyResourceListFragment newInstance(int my_resource_type,ArrayList<String> checkedResource) {
        Bundle bundle = new Bundle();
        bundle.putInt(MY_RESOURCE_TYPE, my_resource_type);
        bundle.putStringArrayList(CHECKED_RESOURCE, checkedResource);
        ChooseMyResourceListFragment fragment = new ChooseMyResourceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void getResourceList(int my_resource_type) {
        // The token and both subject values must all be present; otherwise no request is sent and
        // only an error toast is shown.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mApp.getSubject() != null && mApp.getSubject().getCode() != null) {
            // Each branch asks for page mCurrPage with a page size of 10, the same 10 used by the
            // load-more check.
            switch (my_resource_type) {
                case 0:
                    mPresenter.getMyFavResourceList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, mCurrPage);
                    break;
                case 1:
                    mPresenter.getMyUpLoadResourceList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, mCurrPage);
                    break;
                case 2:
                    mPresenter.getMyDownloadResourceList(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), 10, mCurrPage);
                    break;
            }
        } else {
            ToastUtil.show(mContext, "参数错误");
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
        // LOADING appears only while the list is empty, so a refresh or a later page keeps the
        // items already shown.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ResourceBean>> data) {
        checkResultData(data);
        // Page 1 replaces the list: refresh resets mCurrPage to 1, so its result clears the old
        // items before adding new ones.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        // For later pages, an empty or null result changes neither the list nor the state view;
        // only page 1 switches between CONTENT and EMPTY.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(ViewState.CONTENT);
            }
        } else {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(ViewState.EMPTY);
            }
        }
        // A single notify after the in-place change redraws the rows whether items were cleared,
        // appended or left as they were.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Online failures toast a message for the failed call; offline ones show the network-error
        // state on page 1 or a toast on later pages.
        if (AppTools.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(ViewState.ERROR);
                // The tap retries with mCurrPage, which is 1 in this branch.
                mMultiStateView.getView(ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getResourceList(mMyResourceType);
                    }
                });
            }
        } else {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(ViewState.NETWORK_ERROR);
            } else {
                ToastUtil.show(mContext, R.string.net_error_please_check);
            }
        }
        // A failed later page is requested again by the next load-more.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are ended after every request, whichever gesture started it.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Going back to page 1 makes onSucceed clear the list before the new items arrive.
        mCurrPage = 1;
        getResourceList(mMyResourceType);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example with mTotal 25: from page 1, 25 > 10 loads page 2; from page 2, 25 > 20 loads
        // page 3; from page 3, 25 > 30 is false and paging stops.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getResourceList(mMyResourceType);
            // True tells the layout a load is under way; onFinish ends it when the request
            // completes.
            return true;
        } else {
            if (mCurrPage > 1) {
                // No toast on page 1, since that single page already holds every item.
                ToastUtil.show(mContext, R.string.no_data);
            }
            // No request will reach onFinish, so the indicator is ended here directly.
            refreshLayout.endLoadingMore();
            return false;
        }
    }
}
