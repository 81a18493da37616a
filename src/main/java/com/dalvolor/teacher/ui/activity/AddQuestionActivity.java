/*
 * Lets a teacher write a question, choose a grade and tags, and submit the question with the
 * checked images through QuestionAnswerPresenter. initView shows the subject and takes the default
 * grade code from mApp, then wires the title bar, whose right text acts as the submit button. The
 * grade and tag rows open chooser screens, and onActivityResult stores what they return.
 * Submitting checks the text and tags before calling the presenter. The presenter callbacks show
 * and dismiss the loading dialog, and a success toasts, closes the screen and posts
 * AddQuestionSucEvent.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseHasCheckPicActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.AddQuestionSucEvent;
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

public class AddQuestionActivity extends BaseHasCheckPicActivity<QuestionAnswerPresenter> implements QuestionAnswerContract.View<BaseBean<ResultBean>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.lyt_grade)
    LinearLayout mLvGrade;
    @Bind(R.id.tv_grade)
    TextView mTvGrade;
    @Bind(R.id.lyt_tag)
    LinearLayout mLvTag;
    @Bind(R.id.tv_tag)
    TextView mTvTag;
    @Bind(R.id.lyt_subject)
    LinearLayout mLvSubject;
    @Bind(R.id.tv_subject)
    TextView mTvSubject;
    @Bind(R.id.et_text)
    WordCountEditText mEtText;

    /**
     * Grade code sent with the question. It starts as the app's grade code and is replaced by the
     * grade chooser's result; it is also passed back to that chooser as the current choice.
     */
    private String mSelectGradeInfo = "";
    private String mSelectGradeName = "";
    /**
     * Null until initData runs; it is passed to the tag chooser and must be non-empty for
     * addQuestion to proceed.
     */
    private ArrayList<String> mSelectTags;
    private ValueNameBean mGradeBean = new ValueNameBean();

    /**
     * Used both as the request code when starting the chooser and as the result code matched in
     * onActivityResult.
     */
    public static final int CHOOSE_GRADE_CODE = 8989;
    public static String CHOOSE_GRADE_INFO = "dodo_para_choose_grade_code";
    public static String CHOOSE_GRADE_NAME = "dodo_para_choose_grade_name";
    public static final int CHOOSE_TAG_CODE = 8990;
    public static String SELECT_TAGS = "dodo_para_choose_tags";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_add_question);
    }

    @Override
    protected void initView() {
        super.initView();
        if (mApp.getSubject() != null) {
            if (mApp.getSubject().getName() != null) {
                mTvSubject.setText(mApp.getSubject().getName());
            }
        }

        if (mApp.getGrade() != null) {
            if (mApp.getGrade().getCode() != null) {
                mSelectGradeInfo = mApp.getGrade().getCode();
            }
        }

        initTitleBar();

        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit text is disabled and greyed while the question is empty. This only
                // happens on a text change, so its state before the first edit is whatever the
                // layout sets.
                if (s.length() < 1) {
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

    @OnClick({R.id.lyt_grade, R.id.lyt_tag})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_tag:
                // The tag chooser receives the typed text, so the user must enter it first.
                if (mEtText.getText().toString().length() < 1) {
                    ToastUtil.show(mContext, "请填写问题内容！");
                } else {
                    ChooseLabelActivity.startActivity(AddQuestionActivity.this, mSelectTags, mEtText.getText().toString(), CHOOSE_TAG_CODE);
                }
                break;
            case R.id.lyt_grade:
                ChooseGradeForQuestionActivity.startActivity(this, mSelectGradeInfo, CHOOSE_GRADE_CODE);
                break;
        }
    }


    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // The checked images held by the base class are run through AppTools.processedImgs
                // before they are turned into upload parts.
                addQuestion(mEtText.getText().toString(), mSelectTags, AppTools.processedImgs(mContext, mCheckImgList));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mSelectTags = new ArrayList<>();

    }

    private void addQuestion(String title, ArrayList<String> tags, ArrayList<String> imgs) {
        String semester;
        if (mApp.getSemester() == null) {
            // A missing semester becomes an empty string, so the request always carries a value.
            semester = "";
        } else {
            semester = mApp.getSemester();
        }

        String grade = "";
        // Text made only of whitespace counts as empty: "   " trims to length 0, shows the toast
        // and stops.
        if (title == null || title.trim().length() == 0) {
            ToastUtil.show(mContext, "请填写问题");
            return;
        }
        if (tags == null || tags.size() == 0) {
            ToastUtil.show(mContext, "请填问题标签");
            return;
        }

        // The grade picked on this screen (the app's grade until another is picked).
        if (mSelectGradeInfo != null) {
            grade = mSelectGradeInfo;
        }

        // mSelectGradeInfo becomes null when the grade chooser returns without the grade extra. A
        // missing token ends the method silently, with no toast.
        if (mSelectGradeInfo == null || mApp.getSubject() == null) {
            ToastUtil.show(mContext, "参数错误，学科信息为空");
        } else if (mApp.getAccessTokenBean() == null) {
            return;
        } else if (mApp.getAccessTokenBean().getAccess_token() == null) {
            return;
        } else {
            Map<String, RequestBody> imgRequestMap = AppTools.getImgRequestBody(imgs);
            // The tag field sent is mTvTag's displayed text, the joined string set in
            // onActivityResult, not the mSelectTags list.
            mPresenter.addQuestion(mApp.getAccessTokenBean().getAccess_token(), mApp.getSubject().getCode(), semester, grade, title, "", mTvTag.getText().toString(), imgRequestMap);
        }
    }

    @Override
    protected QuestionAnswerPresenter onCreatePresenter() {
        return new QuestionAnswerPresenter(this);
    }

    /**
     * The extras bundle is empty; the screen reads its starting subject and grade from mApp, not
     * from the intent.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AddQuestionActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);

        if (data != null) {
            if (data.getData() != null) {
                // Only a true status counts as success. finish does not stop this method, so the
                // event is still posted after it. A null response or null data shows nothing.
                if (data.getData().isStatus()) {
                    ToastUtil.show(mContext, "提交成功");
                    finish();
                    EventBus.getDefault().post(new AddQuestionSucEvent());


                } else {
                    ToastUtil.show(mContext, "提交失败");
                }
            }
        }
    }

    @Override
    public void onFail(String functionName, String code) {
        // The message is looked up by the function name alone; the error code is not used.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String functionName) {
        // This call and the dismiss in onFinish must pair up for each request, or the dialog stays
        // on screen.
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser activities report back through the result code
        if (resultCode == CHOOSE_GRADE_CODE) {
            if (data != null) {
                // getStringExtra returns null for a missing key, and that null is what makes a
                // later submit show the parameter error.
                mSelectGradeInfo = data.getStringExtra(CHOOSE_GRADE_INFO);
                mSelectGradeName = data.getStringExtra(CHOOSE_GRADE_NAME);
                mTvGrade.setText(mSelectGradeName);
            }
        }
        if (resultCode == CHOOSE_TAG_CODE) {
            // The returned list replaces the previous tags entirely. The label shows them joined
            // with ",", and that joined text is what addQuestion sends.
            mSelectTags = data.getStringArrayListExtra(SELECT_TAGS);
            mTvTag.setText(AppTools.printArrayList(mSelectTags, ","));
        }
    }


}
