/*
 * Shows a course's record as rich text, or an add-record row when the course has none. The record
 * is fetched on every onResume, so coming back from the add-record screen loads the newly saved
 * record. Presenter callbacks switch the MultiStateView between loading, content, empty, error and
 * network-error views. The text view and the add row are toggled so that only one of them shows at
 * a time.
 */
package com.dalvolor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseRecordBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.CoursePlanContract;
import com.dalvolor.teacher.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.teacher.ui.activity.AddCourseRecordActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.multistateview.MultiStateView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

public class CourseRecordFragment extends BaseFragment<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<CourseRecordBean>> {
    private static final String COURSE_ID = "course_id";
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.tv_record_content)
    TextView mTvContent;
    @Bind(R.id.ll_add_course_record)
    LinearLayout mLlAddCourseRecord;
    private String mCourseId;
    /**
     * Holds the builder returned by RichText.from for the last record shown. onDestroy drops it.
     */
    private RichTextConfig.RichTextConfigBuild richText;

    /**
     * @param course_id 课程id
     */
    public static CourseRecordFragment newInstance(String course_id) {
        CourseRecordFragment fragment = new CourseRecordFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, course_id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, mCourseId stays null. onResume and the error retry then never
        // call the presenter, and onclick only shows a toast.
        if (getArguments() != null) {
            mCourseId = getArguments().getString(COURSE_ID);
        }
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_record, container, false);
    }

    @Override
    protected void initView() {

    }

    /**
     * Left empty because loading happens in onResume, which also runs the first time the fragment
     * is shown.
     */
    @Override
    protected void initData() {


    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each resume, not only the first, so the record reloads whenever the
        // fragment comes back to the foreground.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            mPresenter.getCourseRecord(mApp.getAccessTokenBean().getAccess_token(), mCourseId, "" + AppTools.getRefPage());
        }
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // Unlike the homework list, the loading view is shown on every request, so an existing
        // record is hidden while it reloads.
        mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    @Override
    public void onSucceed(BaseBean<CourseRecordBean> data) {
        checkResultData(data);
        // A response whose data has a null content counts as no record, the same as a null
        // response or null data.
        if (data != null && data.getData() != null && data.getData().getContent() != null) {
            // Hiding the add row once a record exists means the row is offered only when the
            // course has no record.
            mLlAddCourseRecord.setVisibility(View.GONE);
            mTvContent.setVisibility(View.VISIBLE);
            // If building or rendering the rich text throws, the exception is caught and the state
            // still moves to CONTENT below.
            try {
                richText = RichText.from(data.getData().getContent());
                richText.into(mTvContent);

            } catch (Exception e) {

            }
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);

        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_course_record);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
            // This reverses the success branch: the text view is hidden and the add row is shown,
            // so the user can create the missing record.
            mTvContent.setVisibility(View.GONE);
            mLlAddCourseRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        if (AppTools.isNetworkAvailable(mContext)) {
            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setText(R.string.course_record_load_fail);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
            // The listener is replaced on each failure. A tap retries the record request under the
            // same guard as onResume.
            mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
                        mPresenter.getCourseRecord(mApp.getAccessTokenBean().getAccess_token(), mCourseId, "" + AppTools.getRefPage());
                    }
                }
            });
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onFinish() {

    }

    @OnClick(R.id.ll_add_course_record)
    public void onclick(View view) {
        // Only the course id is passed on to the add-record screen. It must be non-null, otherwise
        // a toast is shown instead.
        if (mCourseId != null) {
            AddCourseRecordActivity.startActivity(getActivity(), mCourseId);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the builder reference stops the fragment from holding it after destruction.
        richText = null;
    }
}
