/*
 * Lets a teacher type feedback and send it through PublicPresenter. The title bar's right text is
 * grey and unclickable while the field is empty, and black and clickable once it holds text.
 * Tapping it trims the content and, if anything remains, calls addFeedBack with the current access
 * token. The presenter reports back through onStarted, then onSucceed or onFail, then onFinish.
 * These callbacks show and dismiss the loading dialog, and the screen finishes only when the
 * result status is true.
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
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.PublicContract;
import com.dalvolor.teacher.mvp.presenter.PublicPresenter;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.WordCountEditText;

public class FeedbackActivity extends BaseActivity<PublicPresenter> implements PublicContract.View<BaseBean<ResultBean>> {

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_text)
    WordCountEditText mEtContent;

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initView() {
        initTitleBar();

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit, and s is the whole current text, so a length of 0 disables the
            // right text. Whitespace-only input still counts as text here and enables it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 1){
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.can_not_operate_color));
                }else {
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

    }

    @Override
    protected PublicPresenter onCreatePresenter() {
        return new PublicPresenter(this);
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnLeftImgClick() {
                finish();
            }

            // Trims before checking, so input such as three spaces counts as empty and only shows
            // the prompt toast. Otherwise the trimmed text is sent.
            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                String content = mEtContent.getText().toString().trim();
                if (content.length() < 1){
                    ToastUtil.show(mContext,"请留下你的宝贵建议吧");
                }else {
                    mPresenter.addFeedBack(mApp.getAccessTokenBean().getAccess_token(),content);
                }
            }
        });
    }

    /**
     * Starts the screen with an empty extras bundle, so no arguments are passed.
     */
    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, com.dalvolor.teacher.ui.activity.FeedbackActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onStarted(String methodName) {
        mLoadingDialog.show();
    }

    /**
     * Success needs a non-null response, non-null data and a true status. Any other result,
     * including a null body, shows the failure toast and leaves the screen open with its text.
     */
    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        if (data != null && data.getData() != null && data.getData().isStatus()){
            ToastUtil.show(mContext, "提交成功");
            finish();
        }else {
            ToastUtil.show(mContext,"提交失败");
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }
}
