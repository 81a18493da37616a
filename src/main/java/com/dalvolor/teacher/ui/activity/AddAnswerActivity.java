/*
 * Lets the user write an answer to one question, optionally with images, and send it. The question
 * id arrives as an extra and is read in initData. A text watcher makes the right title text
 * clickable only while the trimmed text is non-empty. Tapping it collects the text and the image
 * paths from mCheckImgList and calls addCourseRecord. That method builds the multipart image
 * bodies and hands everything to the presenter. A loading dialog stays up from onStarted until
 * onFinish. On success an AddAnswerSucEvent is posted and the screen closes.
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
import com.dalvolor.teacher.event.AddAnswerSucEvent;
import com.dalvolor.teacher.mvp.contract.QuestionAnswerContract;
import com.dalvolor.teacher.mvp.presenter.QuestionAnswerPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.WordCountEditText;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AddAnswerActivity extends BaseHasCheckPicActivity<QuestionAnswerPresenter> implements QuestionAnswerContract.View<BaseBean<ResultBean>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_text)
    WordCountEditText mEtContent;
    /**
     * The same key is written by startActivity and read by initData.
     */
    private static final String QUESTION_ID = "question_id";
    private String mQuestionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_answer);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled by the trimmed text length, matching the text actually
                // sent.
                if (s.toString().trim().length() < 1) {
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.can_not_operate_color));
                } else {
                    mTitleBar.getRightTv().setClickable(true);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_black));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent().getExtras() != null) {
            mQuestionId = getIntent().getExtras().getString(QUESTION_ID);
        }
    }

    @Override
    protected QuestionAnswerPresenter onCreatePresenter() {
        return new QuestionAnswerPresenter(this);
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                // The left image closes the screen directly and does not go through onBackPressed.
                finish();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                String content = mEtContent.getText().toString().trim();
                // The image list comes from mCheckImgList, and AppTools.processedImgs turns it
                // into the path list that addCourseRecord sends.
                addCourseRecord(mQuestionId, content, AppTools.processedImgs(mContext, mCheckImgList));
            }
        });
    }

    public static void startActivity(Activity fromActivity, String question_id) {
        Intent intent = new Intent(fromActivity, AddAnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(QUESTION_ID, question_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        // If the response or its data is null, no toast is shown and the screen stays open.
        if (data != null && data.getData() != null) {
            if (data.getData().isStatus()) {
                ToastUtil.show(mContext, "发布成功");
                // The event is posted before finish so that subscribers learn an answer was added.
                EventBus.getDefault().post(new AddAnswerSucEvent());
                finish();
            } else {
                // When the status is false the screen stays open with the text and images kept, so
                // the user can send again.
                ToastUtil.show(mContext, "发布失败");
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The message is chosen from functionName alone; dataError is not shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    /**
     * course_id receives the question id from the title bar tap. The image body map is built
     * first. If the token or id is missing, a parameter-error toast is shown and no request is
     * sent.
     */
    public void addCourseRecord(String course_id, String content, ArrayList<String> pathList) {
        Map<String, RequestBody> bodyMap = AppTools.getImgRequestBody(pathList);
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && course_id != null) {
            mPresenter.addAnswer(mApp.getAccessTokenBean().getAccess_token(), course_id, content, bodyMap);
        } else {
            ToastUtil.show(mContext, "参数错误");
        }
    }
}
