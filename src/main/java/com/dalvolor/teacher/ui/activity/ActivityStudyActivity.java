/*
 * Lets a user write a title and content, attach checked pictures, and publish them as a study for
 * one activity. startActivity packs the activity id and a join flag into the intent, and initData
 * reads them back. Two text watchers switch whether the title bar's right text is clickable. A
 * click on that text sends the token, id, trimmed title, trimmed content and image parts through
 * ResearchPresenter. The presenter's callbacks show a toast; on success they also post a
 * StudyListRefreshEvent and close the screen.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseHasCheckPicActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.StudyListRefreshEvent;
import com.dalvolor.teacher.mvp.contract.ResearchContract;
import com.dalvolor.teacher.mvp.presenter.ResearchPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.WordCountEditText;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ActivityStudyActivity extends BaseHasCheckPicActivity<ResearchPresenter> implements ResearchContract.View<BaseBean<ResultBean>> {

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_title)
    EditText mEtTitle;
    @Bind(R.id.et_text)
    WordCountEditText mEtContent;
    @Bind(R.id.tv_title_word_num)
    TextView mTvTitleWordNum;
    /**
     * startActivity and initData both use these keys. If a key is missing, the id reads as null
     * and the join flag reads as 0.
     */
    private static String ACTIVITY_ID = "para_activity_id";
    private static String ACTIVITY_JOIN = "para_activity_study_id";

    private String mActivityId;
    /**
     * Only the value 1 lets the right title-bar text submit; any other value shows a hint instead.
     */
    private int mActivityJoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_study);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar();

        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the untrimmed length, so spaces count toward it. For example,
                // length 49 stays grey and length 50 turns red.
                mTvTitleWordNum.setText(s.length() + "");
                if (s.length() >= 50) {
                    mTvTitleWordNum.setTextColor(Color.RED);
                } else {
                    mTvTitleWordNum.setTextColor(getResources().getColor(R.color.can_not_operate_color));
                }
                // This watcher enables publishing when there is more than one character in the
                // title and in the trimmed content, and disables it when the trimmed title is
                // empty.
                if (s.length() > 1 && mEtContent.getText().toString().trim().length() > 1) {
                    mTitleBar.getRightTv().setClickable(true);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.color_black));
                } else if (s.toString().trim().length() < 1) {
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.can_not_operate_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Publishing stays disabled while the trimmed title or the trimmed content is
                // empty.
                if (mEtTitle.getText().toString().trim().length() < 1) {
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.can_not_operate_color));
                } else if (s.toString().trim().length() < 1) {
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
        // getExtras returns null when the intent carries no extras. In that case mActivityId stays
        // null and mActivityJoin stays 0.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mActivityId = bundle.getString(ACTIVITY_ID);
            mActivityJoin = bundle.getInt(ACTIVITY_JOIN);
        }
    }

    public void initTitleBar() {
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // The default of 0, or any value other than 1, shows the hint toast and sends
                // nothing.
                if (mActivityJoin == 1) {
                    String title = mEtTitle.getText().toString().trim();
                    String content = mEtContent.getText().toString().trim();
                    // Either onFinish closes this dialog, or addActivityStudy closes it when no
                    // token is available.
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    // AppTools.processedImgs converts mCheckImgList into the list of paths that
                    // becomes the image request parts.
                    addActivityStudy(title, content, AppTools.processedImgs(mContext, mCheckImgList));
                } else {
                    ToastUtil.show(mContext, R.string.rearch_study_tip);
                }
            }
        });
    }

    @Override
    protected ResearchPresenter onCreatePresenter() {
        return new ResearchPresenter(this);
    }

    public void addActivityStudy(String title, String content, ArrayList<String> pathList) {
        // The request bodies are built before the token check, so they are built even when nothing
        // is sent.
        Map<String, RequestBody> bodyMap = AppTools.getImgRequestBody(pathList);
        // Both the token holder and its token string must be non-null. Otherwise the dialog is
        // dismissed here, because no request will reach onFinish, and an error toast is shown.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.addActivityStudy(mApp.getAccessTokenBean().getAccess_token(), mActivityId, title, content, bodyMap);
        } else {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            ToastUtil.show(mContext, "参数错误");
        }

    }

    /**
     * activity_is_join must be 1 for the opened screen to allow publishing; the id is passed to
     * the presenter as given.
     */
    public static void startActivity(Activity fromActivity, String activity_id, int activity_is_join) {
        Intent intent = new Intent(fromActivity, ActivityStudyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ACTIVITY_ID, activity_id);
        bundle.putInt(ACTIVITY_JOIN, activity_is_join);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        // checkResultData runs on every response before the payload's status is read.
        checkResultData(data);
        // Publishing counts as a success only when the payload is non-null and its status is true.
        // The event is posted on the default EventBus before finish closes this screen.
        if (data.getData() != null && data.getData().isStatus()) {
            ToastUtil.show(mContext, "发布成功");
            EventBus.getDefault().post(new StudyListRefreshEvent());
            finish();
        } else {
            ToastUtil.show(mContext, "发布失败:" + data.getMsg());
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The message shown comes only from the failing function's name; the dataError text is not
        // displayed.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onFinish() {
        // This closes the dialog that OnRightTvClick opened, once the presenter reports that the
        // request has ended.
        mLoadingDialog.dismiss();
    }
}
