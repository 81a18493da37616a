/*
 * Lists the homework assignments for one course and class. The course id, class id and class name
 * are read from the fragment arguments. The presenter is asked for the list when data init runs,
 * when the error view is tapped, and when a refresh event arrives while the fragment is visible.
 * Presenter callbacks switch the MultiStateView between loading, content, empty, error and
 * network-error views. mDataList is the same list object the adapter draws from, so results are
 * copied into it in place and the adapter is then notified. Tapping an item opens that item's
 * detail screen. Tapping the add row opens the add-homework screen with all three arguments.
 */
package com.dalvolor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.CourseHomeworkListAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.HomeWorkBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.RefreshCourseHomeworkListEvent;
import com.dalvolor.teacher.mvp.contract.CoursePlanContract;
import com.dalvolor.teacher.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.teacher.ui.activity.AddHomeWorkActivity;
import com.dalvolor.teacher.ui.activity.HomeWorkDetailActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The presenter hands back a BaseBean wrapping a list of HomeWorkBean, which onSucceed unpacks.
 */
public class CourseHomeWorkFragment extends BaseFragment<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<List<HomeWorkBean>>> {
    private static final String COURSE_ID = "course_id";
    private static final String ClASS_ID = "class_id";
    private static final String CLASS_NAME = "class_name";

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.ll_add_homework)
    LinearLayout mLlAddHomework;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.view)
    View mView;
    private String mCourseId;
    private String mClassId;
    private String mClassName;
    /**
     * This list is created in initAdapter and shared with the adapter. It must be cleared and
     * refilled, never reassigned, or the adapter keeps showing the old list. It is null until
     * initData runs.
     */
    private ArrayList<HomeWorkBean> mDataList;
    private CourseHomeworkListAdapter mAdapter;

    /**
     * @param course_id 课程id
     */
    public static CourseHomeWorkFragment newInstance(String course_id, String class_id, String class_name) {
        // The three values go into the argument Bundle rather than into fields, so they come back
        // when the system recreates the fragment. onCreate reads them back under the same keys.
        CourseHomeWorkFragment fragment = new CourseHomeWorkFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, course_id);
        args.putString(ClASS_ID, class_id);
        args.putString(CLASS_NAME, class_name);
        fragment.setArguments(args);
        return fragment;
    }


    @OnClick(R.id.ll_add_homework)
    public void onclick(View view) {
        // Only the course id is checked here. The class id and class name are passed on even if
        // they are null.
        if (mCourseId != null) {
            AddHomeWorkActivity.startActivity(getActivity(), mCourseId, mClassId, mClassName);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshCourseHomeworkListEvent event) {
        // isVisible limits reloads to a fragment that is added and shown, so a refresh event that
        // arrives while it is hidden is ignored. The page value is turned into a String by
        // concatenating it with an empty string.
        if (isVisible() && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            mPresenter.getCourseAssignmentList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, "" + AppTools.getRefPage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example when the fragment is built without newInstance, mCourseId
        // stays null. Every load is then skipped and the add row only shows a toast.
        if (getArguments() != null) {
            mCourseId = getArguments().getString(COURSE_ID);
            mClassId = getArguments().getString(ClASS_ID);
            mClassName = getArguments().getString(CLASS_NAME);
        }
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_home_work, container, false);
    }

    @Override
    protected void initView() {
        // The layout manager is built with the application-wide context held in App.mContext.
        mRvList.setLayoutManager(new LinearLayoutManager(App.mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes mDataList directly. This lines up with the rows because the
                // adapter draws from that same list.
                HomeWorkDetailActivity.startActivity(getActivity(),mDataList.get(position));
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    protected void initData() {
        // The adapter and list must exist before the request starts, because onStarted and
        // onSucceed touch mDataList and mAdapter.
        initAdapter();
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            mPresenter.getCourseAssignmentList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, "" + AppTools.getRefPage());
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<HomeWorkBean>();
        mAdapter = new CourseHomeworkListAdapter(mContext, mDataList);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // The loading view appears only while the list is empty, so a refresh over rows already on
        // screen keeps them visible. The null check covers callbacks that arrive before initData
        // has created the list.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<HomeWorkBean>> data) {
        checkResultData(data);
        // Clearing first makes each response replace the list instead of adding to it.
        mDataList.clear();
        // A null response, null data and an empty list all lead to the same empty-state message.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            mDataList.addAll(data.getData());
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_course_homework);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
        }
        // The adapter is notified in both branches, so an empty result also removes the old rows
        // from the screen.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        // With a working connection, the failure gets a retryable error view. Without a
        // connection, the network-error view is shown instead.
        if (AppTools.isNetworkAvailable(mContext)) {
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setText(R.string.course_homework_load_fail);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
            // A new listener replaces the old one on each failure. Tapping the error view repeats
            // the same guarded request that initData makes.
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
                        mPresenter.getCourseAssignmentList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, "" + AppTools.getRefPage());
                    }
                }
            });
        } else {
            // Only the icon is removed here. No retry listener is set on the network-error view in
            // this code.
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onFinish() {

    }
}
