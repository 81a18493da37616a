/*
 * Lets the user write a reply to one comment and send it. startActivity passes the resource ID,
 * replied-to comment ID and comment type as extras, and initData reads them back. The right title
 * button stays disabled until the text field holds at least one character. Tapping it validates
 * the input and calls the presenter's addComment. On a successful status the screen posts a
 * CommentEvent carrying its comment type, which the comment list uses to reload, and then closes;
 * a loading dialog covers the time from onStarted to onFinish.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.CommentEvent;
import com.dalvolor.teacher.mvp.contract.ResourceContract;
import com.dalvolor.teacher.mvp.presenter.ResourcePresenter;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论回复
 */
public class CommentReplyActivity extends BaseActivity<ResourcePresenter> implements ResourceContract.View<BaseBean<ResultBean>> {

    /**
     * Extra keys shared by startActivity and initData; both sides must use the same strings.
     */
    private static String RES_ID = "para_resource_id";
    private static String RES_COMMENT_ID = "para_resource_comment_id";//回复评论的ID
    private static String COMMENT_TYPE = "para_comment_type";//评论类型
    @Bind(R.id.et_desc)
    EditText mEtDesc;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    private String mResouceId;
    private String mResourceCommentId;
    private String mCommentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_comment_reply);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the raw length, so text made only of spaces enables the button, but
                // replyComment trims it and rejects it as empty.
                if (s.length() < 1) {
                    mTitleBar.getRightTv().setClickable(false);
                    mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.desc_color));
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

    public void initTitleBar() {
        // Sets the disabled look before any text is typed; the text watcher changes it afterwards.
        mTitleBar.getRightTv().setClickable(false);
        mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.desc_color));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftTvClick() {
                super.OnLeftTvClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                //提交评论
                replyComment();
            }
        });
    }

    /**
     * 回复评论
     */
    public void replyComment() {
        // The checks run in order, resource ID, replied-to comment ID, then text, and only the
        // first failure shows its toast.
        String repContent = mEtDesc.getText().toString().trim();
        if (mResouceId == null || mResouceId.length() == 0) {
            ToastUtil.show(mContext, "资源的ID错误");
        } else if (mResourceCommentId == null || mResourceCommentId.length() == 0) {
            ToastUtil.show(mContext, "被回复评论的ID错误");
        } else if (repContent == null || repContent.length() == 0) {
            ToastUtil.show(mContext, R.string.rep_comment_empty_error);
        } else {
            mPresenter.addComment(mApp.getAccessTokenBean().getAccess_token(), mResourceCommentId, repContent, mCommentType, mResouceId);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras all three fields stay null, so replyComment stops at the resource ID
        // check.
        if (bundle != null) {
            mResouceId = bundle.getString(RES_ID);
            mCommentType = bundle.getString(COMMENT_TYPE);
            mResourceCommentId = bundle.getString(RES_COMMENT_ID);//回复评论的ID
        }
    }

    @Override
    protected ResourcePresenter onCreatePresenter() {
        return new ResourcePresenter(this);
    }

    public static void startActivity(Activity fromActivity, String res_id, String res_comment_id, String comment_type) {
        Intent intent = new Intent(fromActivity, CommentReplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(RES_ID, res_id);
        bundle.putString(COMMENT_TYPE, comment_type);
        bundle.putString(RES_COMMENT_ID, res_comment_id);
        intent.putExtras(bundle);

        fromActivity.startActivity(intent);
    }

    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        // A null response shows nothing, and a false status leaves the screen open so the user can
        // try again.
        if (data != null && data.getData() != null) {
            if (data.getData().isStatus()) {
                ToastUtil.show(mContext, "评论回复成功");
                // CommentListActivity reloads only when this type equals the research comment type
                // name.
                EventBus.getDefault().post(new CommentEvent(mCommentType, -1));
                finish();
            } else {
                ToastUtil.show(mContext, "评论回复失败");
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The message depends only on functionName; dataError is not shown.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        // Paired with onFinish, which dismisses the dialog.
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }
}
