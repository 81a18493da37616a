/*
 * Shows a paged, pull-to-refresh list of resources of one type, ten rows per page, with an
 * optional selection mode when checked resource ids are passed in. Each request reads its filters
 * from mApp: node, version, grade, semester and subject. ResourceNodeRefreshEvent and
 * GradeRefreshEvent reload page 1 while the fragment is visible. initData reads the arguments,
 * then initAdapter builds the adapter and requests the first page. The presenter callbacks update
 * mDataList, mTotal and the MultiStateView. initView sets the parent fragment's title from the
 * current node name.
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
import com.dalvolor.teacher.event.GradeRefreshEvent;
import com.dalvolor.teacher.event.ResourceNodeRefreshEvent;
import com.dalvolor.teacher.mvp.contract.ResourceContract;
import com.dalvolor.teacher.mvp.presenter.ResourcePresenter;
import com.dalvolor.teacher.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ResourceListFragment extends BaseFragment<ResourcePresenter>
        implements ResourceContract.View<BaseBean<List<ResourceBean>>>,
        BGARefreshLayout.BGARefreshLayoutDelegate{

    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    private List<ResourceBean> mDataList;
    private ResourceListAdapter mAdapter;
    private long mTotal = 0;
    private int mCurrPage = 1;
    /**
     * initData overwrites this default with the bundle value, which is null if the key was never
     * set.
     */
    private String mSelectType = "";
    public static final String RESOURCE_TYPE = "para_resource_type";
    public static final String CHECKED_RESOURCE = "checked_resource";
    /**
     * Ids already checked. It is null outside selection mode and is handed to the adapter as is.
     */
    private ArrayList<String> mCheckResourceId;
    /**
     * Set only in selection mode; otherwise the adapter receives null.
     */
    private ChooseAllResourceActivity mActivity;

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
        return inflater.inflate(R.layout.fragment_tab_resource_list, container, false);
    }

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

        // Requires the parent to be a TabResourceFragment. Any other parent makes the cast throw,
        // and no parent makes updateTitle throw.
        TabResourceFragment cf = (TabResourceFragment) getParentFragment();

        // Falls back to the structure_of_knowledge string when the node or its name is missing or
        // empty.
        if (mApp.getNodeBean() != null && mApp.getNodeBean().getName() != null && !mApp.getNodeBean().getName().equals("")) {
            cf.updateTitle(mApp.getNodeBean().getName());
        } else {
            cf.updateTitle(getResources().getString(R.string.structure_of_knowledge));
        }

    }

    @Subscribe
    public void onEventMainThread(ResourceNodeRefreshEvent event) {
        // The isVisible check keeps hidden instances, such as other tabs, from reloading on the
        // event.
        if (this.isVisible()) {

            // Resetting to page 1 makes onSucceed replace the rows with the results for the new
            // node.
            mCurrPage = 1;
            getResourceList();
        }
    }

    @Subscribe
    public void onEventMainThread(GradeRefreshEvent event) {
        if (this.isVisible()) {

            // Same reload as for a node change, so a grade change also replaces the list from page
            // 1.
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

            // Selection mode requires the parent's activity to be a ChooseAllResourceActivity, and
            // shows its title.
            if(mCheckResourceId != null) {
               mActivity = (ChooseAllResourceActivity)this.getParentFragment().getActivity();
                mActivity.showTitle();
            }
        }

        // Runs after the arguments are read, so mCheckResourceId and mActivity are set before the
        // adapter is built.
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
        mDataList = new ArrayList<>();
        // The cast holds because mDataList was just created as an ArrayList.
        mAdapter = new ResourceListAdapter(mContext, (ArrayList<ResourceBean>) mDataList, mCheckResourceId, mActivity);
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);

        // The first request is sent from here, so every call to initAdapter also loads page 1.
        getResourceList();
    }


    public ResourceListFragment() {
    }


    /**
     * checkResourceId may be null, which leaves the fragment in plain list mode.
     */
    public static ResourceListFragment newInstance(String resource_type, ArrayList<String> checkResourceId) {

        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_TYPE, resource_type);
        bundle.putStringArrayList(CHECKED_RESOURCE, checkResourceId);
        ResourceListFragment fragment = new ResourceListFragment();

        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Each filter defaults to "" when mApp lacks it. The page size of 10 and the current page are
     * sent as strings.
     */
    public void getResourceList() {
        String nid = "";
        String bb = "";
        String grade = "";
        String xd = "";

        if (mApp.getNodeBean() != null && mApp.getNodeBean().getId() != null) {
           nid =  mApp.getNodeBean().getId();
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
            mPresenter.getResourceList(mApp.getAccessTokenBean().getAccess_token(),
                    bb,
                    nid,
                    grade,
                    String.valueOf(10),
                    String.valueOf(mCurrPage),
                    mSelectType,
                    xd, mApp.getSubject().getCode());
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
        // The loading view is shown only while the list is empty, so reloads over existing rows
        // keep them on screen.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<ResourceBean>> data) {
        checkResultData(data);
        // Page 1 replaces the rows and later pages append to them.
        if (mCurrPage < 2) {
            mDataList.clear();
        }

        if (data != null && data.getData() != null && data.getData().size() > 0) {

            // mTotal changes only on non-empty responses, so an empty page keeps the previous
            // total.
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());


            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);

        } else {

            // Unlike the research list, the state is set on every page. An empty page 2 after 10
            // rows shows CONTENT, while an empty page 1 shows EMPTY.
            mMultiStateView.setViewState(mDataList.isEmpty() ? MultiStateView.ViewState.EMPTY : MultiStateView.ViewState.CONTENT);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows an error view on any page and leaves mCurrPage unchanged. The retry handler
     * re-requests the current page.
     */
    @Override
    public void onFail(String functionName, String dataError) {
        if (AppTools.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));

            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getResourceList();
                }
            });

        } else {

            // Without a network, only the network-error view is shown and no toast appears.
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);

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
        // Resetting to page 1 makes onSucceed clear the list before adding the fresh first page.
        mCurrPage = 1;
        getResourceList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example with mTotal 25: at page 2, 25 > 20, so page 3 is requested. At page 3, 25 > 30
        // fails, so no request is made and false is returned.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getResourceList();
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
