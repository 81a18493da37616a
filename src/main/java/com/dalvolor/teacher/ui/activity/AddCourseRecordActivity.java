/*
 * Lets a teacher type a course record, attach picked images and post it for a course id passed in
 * the launch intent. The title bar's right text acts as the publish button: after each edit it
 * becomes clickable and black when the field holds text, and unclickable and grey when it is
 * empty. Tapping it sends the trimmed text, the course id and the inherited mCheckImgList to
 * addCourseRecord, which builds multipart bodies and calls the presenter. The presenter reports
 * back through onStarted and onFinish, which show and hide the loading dialog, and through
 * onSucceed and onFail, which toast and close or stay.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseHasCheckPicActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.CoursePlanContract;
import com.dalvolor.teacher.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.WordCountEditText;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Discribe:记录课程
 */

public class AddCourseRecordActivity extends BaseHasCheckPicActivity<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<ResultBean>>  {

    /**
     * Bundle key written by startActivity and read by initData, so both sides must use this same
     * constant.
     */
    private static final String COURSE_ID = "course_id";
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_text)
    WordCountEditText mEtContent;
    /**
     * Course id from the launch extras; it stays null when the activity is started without extras,
     * and addCourseRecord then shows the parameter error toast instead of sending.
     */
    private String mCourseId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_course_record);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence is the whole current text, so a length below 1 means the field was
                // emptied; the button state before the first edit is not set here.
                if (charSequence.length()<1){
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.can_not_operate_color));
                }else {
                    mTitleBar.getRightTv().setClickable(true);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_black));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // getExtras returns null when the intent carries no bundle, which leaves mCourseId null.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            mCourseId = extras.getString(COURSE_ID);
        }
    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        // The presenter gets this view so it can call back onStarted, onSucceed, onFail and
        // onFinish.
        return new CoursePlanPresenter(this);
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                // The left image closes the screen without posting anything.
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Text made only of spaces still enables the button, and trimming then sends an
                // empty string as the record.
                String content = mEtContent.getText().toString().trim();
                addCourseRecord(mCourseId,content,mCheckImgList);
            }
        });

    }

    /**
     * Puts the course id under COURSE_ID and uses a plain startActivity, so no result comes back
     * to the caller.
     */
    public static void startActivity(Activity fromActivity, String course_id) {
        Intent intent = new Intent(fromActivity, AddCourseRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, course_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }


    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        // A non-null payload with a true status toasts success and closes; a false status toasts
        // failure and keeps the screen open; a null bean or payload shows nothing.
        if (data != null && data.getData() != null) {
            if (data.getData().isStatus()) {
                ToastUtil.show(mContext, "发布成功");
                finish();
            } else {
                ToastUtil.show(mContext, "发布失败");
            }
        }

    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The error text is chosen by the function name the presenter reports.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext,functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // onStarted and onFinish bracket each presenter request, showing and then dismissing the
        // inherited loading dialog.
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }


    /**
     * 添加课程记录
     *
     * @param course_id 课程id
     * @param course_record 记录详情
     * @param pathList 图片
     */
    public void addCourseRecord(String course_id,String course_record,ArrayList<String> pathList) {
        // Turns the picked image paths into a map of multipart parts, which is handed to the
        // presenter unchanged.
        Map<String, RequestBody> bodyMap = AppTools.getImgRequestBody(pathList);
        // Sends only when there is a token and a course id; the record text itself is not checked
        // here, so it may be empty.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && course_id != null) {
            mPresenter.addCourseRecord(mApp.getAccessTokenBean().getAccess_token(), course_id,course_record ,bodyMap);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }
}
