/*
 * Shows a two-level, expandable list of resource nodes for the version, grade, semester and
 * subject held in the application object. initData creates the shared mDataList and its adapter,
 * then asks the presenter for nodes. The presenter reports back through onStarted, onSucceed and
 * onFail, which rebuild mDataList and switch the MultiStateView between loading, content, empty,
 * error and network-error states. A grade refresh event and a grade-list success event both send
 * the same request again, so mDataList and mAdapter must exist before either event arrives.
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

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.GradeResourceListAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResourceNodeBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.GradeListGetSucEvent;
import com.dalvolor.teacher.event.GradeRefreshEvent;
import com.dalvolor.teacher.mvp.contract.ResourceContract;
import com.dalvolor.teacher.mvp.presenter.ResourcePresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ResourceNodeFragment extends BaseFragment<ResourcePresenter> implements ResourceContract.View<BaseBean<List<ResourceNodeBean>>> {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    @Bind(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Backing list owned by mAdapter. It is cleared and refilled in place so the adapter keeps its
     * reference. It stays null until initData runs.
     */
    private ArrayList<MultiItemEntity> mDataList;
    private GradeResourceListAdapter mAdapter;

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_resource_node, container, false);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(App.mContext));
    }

    /********************************************************************************
     * 切换年级
     *******************************************************************************/
    @Subscribe
    public void onEventMainThread(GradeRefreshEvent event) {
        // Only the visible tab reloads. Clearing first lets onStarted show the loading state. The
        // parent fragment must be a TabResourceFragment, or the cast throws.
        if (isVisible()) {
            mDataList.clear();
            getResourceNodeData();
            TabResourceFragment tabFragment = (TabResourceFragment) getParentFragment();
            tabFragment.updateTitle(getResources().getString(R.string.structure_of_knowledge));
        }
    }

    @Override
    protected void initData() {
        // The list and adapter are created before the first request so that onSucceed has a list
        // to fill and an adapter to notify.
        mDataList = new ArrayList<>();
        mAdapter = new GradeResourceListAdapter(getActivity(), mDataList);
        mRecyclerView.setAdapter(mAdapter);
        getResourceNodeData();
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    public static ResourceNodeFragment newInstance() {
        ResourceNodeFragment fragment = new ResourceNodeFragment();
        return fragment;
    }

    private void getResourceNodeData() {
        // Sends the request only when the token, version code, grade code and subject code are all
        // present. Otherwise it does nothing, and the view keeps whatever state it already shows.
        // The semester is passed without a null check.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mApp.getVersion() != null && mApp.getVersion().getCode() != null && mApp.getGrade() != null && mApp.getGrade().getCode() != null && mApp.getSubject() != null && mApp.getSubject().getCode() != null)
            mPresenter.getResourceNodeList(App.getInstance().getAccessTokenBean().getAccess_token(), mApp.getVersion().getCode(), mApp.getGrade().getCode(), mApp.getSemester(), mApp.getSubject().getCode());
    }

    @Override
    public void onStarted(String methodName) {
        // Loading is shown only when the list is empty. A reload over existing rows keeps them
        // visible until results arrive.
        if (mDataList != null && mDataList.size() < 1)
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSucceed(BaseBean<List<ResourceNodeBean>> data) {
        // Index of the top-level node whose id equals the stored node's fid. It stays -1 when
        // nothing matches, and then nothing is expanded. If several nodes match, the last one
        // wins.
        int postion = -1;
        mDataList.clear();
        checkResultData(data);
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            for (int j = 0; j < data.getData().size(); j++) {
                ResourceNodeBean nodeBean = data.getData().get(j);
                // A fresh top-level item is built from each node's fid, id and name. The node's
                // children are added as its sub-items, which gives the adapter its two levels.
                ResourceNodeBean lv1 = new ResourceNodeBean(nodeBean.getFid(), nodeBean.getId(), nodeBean.getName());
                if (mApp.getNodeBean() != null && mApp.getNodeBean().getFid() != null && lv1.getId().equals(mApp.getNodeBean().getFid()))
                    postion = j;
                if (nodeBean.getChild() != null) {
                    for (int k = 0; k < nodeBean.getChild().size(); k++) {
                        lv1.addSubItem(nodeBean.getChild().get(k));
                    }
                }
                mDataList.add(lv1);
            }
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        }
        // The adapter is notified before expanding, so the index refers to the new rows. For
        // example, with three nodes where the second matches the stored fid, postion is 1 and that
        // node opens with animation.
        mAdapter.notifyDataSetChanged();
        if (postion >= 0) mAdapter.expand(postion, true);
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Without a network, only the network-error view appears. With one, a message for the
        // failed function is shown, and tapping the error view repeats the request.
        if (AppTools.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getResourceNodeData();
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
        }
    }

    @Subscribe
    public void onEventMainThread(GradeListGetSucEvent event) {
        getResourceNodeData();
    }
}
