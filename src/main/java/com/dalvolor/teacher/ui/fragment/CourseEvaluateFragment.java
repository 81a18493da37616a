/*
 * Shows the list of evaluations for one course and switches a MultiStateView between loading,
 * content, empty, error and network-error states. newInstance stores the course, class and date
 * strings as arguments, and onCreate reads them back. Every onResume asks the presenter for the
 * list, and the presenter answers through onStarted, onSucceed and onFail. mDatalist is the one
 * list shared by the adapter, the row click handler and onSucceed. onSucceed therefore relies on
 * initAdapter having created that list and the adapter first.
 */
package com.dalvolor.teacher.ui.fragment;

import android.app.Activity;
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
import com.dalvolor.teacher.adapter.recycleview.CourseEvalulateListAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.mvp.contract.CoursePlanContract;
import com.dalvolor.teacher.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.teacher.ui.activity.ChooseEvaluateActivity;
import com.dalvolor.teacher.ui.activity.EvaluateDetailActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class CourseEvaluateFragment extends BaseFragment<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<List<CourseEvaluateBean>>> {

    /**
     * Bundle keys shared by newInstance and onCreate, so a renamed key must change in both places.
     */
    private static final String COURSE_ID = "course_id";
    private static final String ClASS_ID = "class_id";
    private static final String CLASS_NAME = "CLASS_NAME";
    private static final String COURSE_DATE = "course_date";
    private String mCourseId;
    private String mClassId;
    private String mClassName;
    private String mCourseDate;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.ll_add_evaluate)
    LinearLayout mLlAddEvaluate;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    private ArrayList<CourseEvaluateBean> mDatalist;
    private CourseEvalulateListAdapter mAdapter;

    /**
     * Any argument may be null, and a null course id later blocks both the list request and
     * opening the add screen.
     */
    public static CourseEvaluateFragment newInstance(String course_id, String class_id, String class_name, String course_date) {

        CourseEvaluateFragment mCourseEvaluateFragment = new CourseEvaluateFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, course_id);
        args.putString(ClASS_ID, class_id);
        args.putString(CLASS_NAME, class_name);
        args.putString(COURSE_DATE, course_date);
        mCourseEvaluateFragment.setArguments(args);
        return mCourseEvaluateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all four fields stay null, so nothing is ever requested.
        if (getArguments() != null) {
            mCourseId = getArguments().getString(COURSE_ID);
            mClassId = getArguments().getString(ClASS_ID);
            mClassName = getArguments().getString(CLASS_NAME);
            mCourseDate = getArguments().getString(COURSE_DATE);
        }
    }

    @OnClick(R.id.ll_add_evaluate)
    public void onclick(View view) {
        if (mCourseId != null) {
            // The course date is not forwarded; only the course, class id and class name go to the
            // choose screen.
            ChooseEvaluateActivity.startActivity((Activity) mContext, mCourseId, mClassId, mClassName);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }


    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_evaluate, container, false);
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(App.mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mDatalist directly, which is the same list the adapter draws,
                // so a row and its bean stay aligned.
                EvaluateDetailActivity.startActivity(getActivity(), mDatalist.get(position), mCourseDate);
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    @Override
    protected void initData() {
        initAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the list reloads each time the fragment returns to the
        // foreground, but only when a token and a course id exist. The `+ ""` turns the page value
        // into the string the presenter takes.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            mPresenter.getCourseEvaluateList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, AppTools.getRefPage() + "");
        }
    }

    private void initAdapter() {
        // The adapter keeps this list by reference, and onSucceed mutates it in place, so the
        // field must not be reassigned to a new list.
        mDatalist = new ArrayList<>();
        mAdapter = new CourseEvalulateListAdapter(mDatalist);

        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // LOADING is shown only while nothing is listed, so a reload keeps old rows on screen
        // instead of flashing the spinner.
        if (mDatalist != null && mDatalist.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onSucceed(BaseBean<List<CourseEvaluateBean>> data) {
        // Clearing first means a response with no data leaves no stale rows behind the empty view.
        mDatalist.clear();

        checkResultData(data);
        // For example, data holding 3 beans fills the list and shows CONTENT, while null data or a
        // null or empty list shows EMPTY with the no-evaluation text and no drawables.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            mDatalist.addAll(data.getData());
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_course_evaluate);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);

        }
        // Called after both branches, so an emptied list also redraws.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Only failures of the evaluation list change the view. Any other name leaves the
        // current state unchanged, including LOADING.
        if (functionName.equals("getCourseEvaluateList")) {
            // With a network present, the ERROR view gets a retry tap; without one, NETWORK_ERROR
            // is shown and no retry listener is set here.
            if (AppTools.isNetworkAvailable(mContext)) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setText(R.string.course_evaluate_load_fail);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);

                // Tapping the error view retries the request
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same guard as onResume, so a retry without a token or course id does
                        // nothing.
                        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
                            mPresenter.getCourseEvaluateList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, AppTools.getRefPage() + "");
                        }
                    }
                });
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null, null, null, null);
            }
        }

    }

    /**
     * Nothing to do here; the view state is already set in onSucceed or onFail.
     */
    @Override
    public void onFinish() {

    }


}
