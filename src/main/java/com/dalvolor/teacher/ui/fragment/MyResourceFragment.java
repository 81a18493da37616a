/*
 * Shows one of the user's resource lists as a pull-to-refresh, load-more list, with the list
 * chosen by an integer type passed through newInstance. initData reads the type, builds the
 * adapter around mDataList and asks the presenter for page 1. The presenter then reports back
 * through onStarted, onSucceed or onFail, and finally onFinish. mCurrPage, mTotal and mDataList
 * are shared between these callbacks and the refresh layout's delegate methods: a pull resets the
 * page to 1, load-more advances it by one page of 10, and a failure steps it back.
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
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资源共用Fragment
 * <p>
 * 收藏、上传、下载
 */
public class MyResourceFragment extends BaseFragment<ResourcePresenter> implements ResourceContract.View<BaseBean<List<ResourceBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Bundle key under which newInstance stores the list type and initData reads it back.
     */
    private static final String MY_RESOURCE_TYPE = "my_resource_type";
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    //刷新
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    private ResourceListAdapter mAdapter;

    /**
     * Backing list handed to the adapter; it stays null until initData finds arguments, which
     * onStarted checks for.
     */
    private ArrayList<ResourceBean> mDataList;

    /**
     * Total item count from the last non-empty response, compared against mCurrPage * 10 to decide
     * whether another page exists.
     */
    private long mTotal = 0;
    private int mCurrPage = 1,
            mMyResourceType = 0;

    public MyResourceFragment() {
        // Required empty public constructor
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
        return inflater.inflate(R.layout.fragment_choose_my_resource_list, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRefreshLayout must already be bound when the base call returns, because it is
        // configured right after.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //默认显示加载更多视图
        mRefreshLayout.setIsShowLoadingMoreView(true);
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

        // Without arguments no adapter is created and no request is sent, so the list stays empty.
        if (bundle != null) {
            mMyResourceType = bundle.getInt(MY_RESOURCE_TYPE);
            initAdapter();
            getResourceList(mMyResourceType);
        }

    }

    /**
     * 初始化下拉刷新
     */
    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }


    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new ResourceListAdapter(mContext, mDataList);
        // Paging is driven by the refresh layout's load-more delegate, not by the adapter.
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);

    }


    /**
     * The type is kept in arguments rather than a constructor parameter so it survives the
     * fragment being recreated through its empty constructor.
     */
    public static MyResourceFragment newInstance(int my_resource_type) {
        Bundle bundle = new Bundle();
        bundle.putInt(MY_RESOURCE_TYPE, my_resource_type);
        MyResourceFragment fragment = new MyResourceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 获取资源列表
     */
    public void getResourceList(int my_resource_type) {

        //检测参数
        if (mApp.getAccessTokenBean() == null ||
                mApp.getAccessTokenBean().getAccess_token() == null ||
                mApp.getSubject() == null ||
                mApp.getSubject().getCode() == null) {
            // Every request needs an access token and a subject code, so the request is skipped
            // with a toast if either is missing.
            ToastUtil.show(mContext, "参数错误");
            return;
        }

        // Type 0 requests favourites, 1 uploads and 2 downloads; all three ask for pages of 10 at
        // mCurrPage.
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

            // Any other type sends no request, so the list stays as it is.
            default:
                break;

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

        // The loading screen covers only an empty list, so a refresh or next page keeps the
        // current items visible.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ResourceBean>> data) {

        checkResultData(data);
        // Page 1 replaces the list; later pages are appended to it.
        if (mCurrPage < 2) {
            //1. 清空本地列表
            mDataList.clear();

        }

        // mTotal is updated only from a non-empty page, so an empty later page leaves the previous
        // total in place.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            //2.设置总条数
            mTotal = data.getTotal();
            //3. 添加本地数据
            mDataList.addAll(data.getData());
            //4.刷新界面
            if (mCurrPage == 1) {
                //刷新界面
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }


        } else {
            // Only an empty first page shows the empty screen; an empty later page just leaves the
            // existing items.
            if (mCurrPage == 1) {
                //刷新界面
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        }

        // The adapter shares mDataList, so notifying it is enough to show the cleared or extended
        // list.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFail(String functionName, String dataError) {
        // With a network connection the failure is reported as a server or data error; without one
        // it is shown as a network problem.
        if (AppTools.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            if (mCurrPage == 1) {
                //刷新界面
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                // Tapping the error screen repeats the request for the current type at the current
                // page.
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getResourceList(mMyResourceType);
                    }
                });
            }

        } else {
            if (mCurrPage == 1) {
                //刷新界面
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            } else {
                ToastUtil.show(mContext, R.string.net_error_please_check);
            }
        }
        // Stepping the page back means the next load-more asks again for the page that failed. For
        // example, a failure on page 3 returns mCurrPage to 2, and the next load-more moves it to
        // 3 again.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are stopped because the same callback ends a pull-to-refresh and a
        // load-more.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //刷新
        mCurrPage = 1;
        // onSucceed clears the list when the page is 1, so a refresh replaces the data instead of
        // appending to it.
        getResourceList(mMyResourceType);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        boolean result = false;


        // A further page exists while the total exceeds the items covered by the pages so far.
        // With mTotal 25, page 2 covers 20, so page 3 is requested; on page 3, 25 > 30 fails and
        // loading ends.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getResourceList(mMyResourceType);
            result = true;
        } else {
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            // Returning false with the indicator stopped tells the layout that no page is being
            // loaded.
            refreshLayout.endLoadingMore();
        }

        return result;
    }
}
