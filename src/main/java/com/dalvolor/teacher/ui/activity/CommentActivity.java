/*
 * A screen for writing a text comment on an object, with an optional rating of it. startActivity
 * puts the object id, its existing score and the comment type into extras. initData reads them,
 * sets up the rating bar and seeds the completion counter. The title bar's right text validates
 * the input and sends the score request and the comment request through the presenter. The
 * presenter callbacks each add one to mPostCount and may set requestHasFail. Once two completions
 * are counted, onFinish reports the outcome, and on success it posts a CommentEvent and closes the
 * screen.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.CommentType;
import com.dalvolor.teacher.event.AddScoreSucEvent;
import com.dalvolor.teacher.event.CommentEvent;
import com.dalvolor.teacher.mvp.contract.CommentContract;
import com.dalvolor.teacher.mvp.presenter.CommentPresenter;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.WordCountEditText;
import com.hedgehog.ratingbar.RatingBar;

import org.greenrobot.eventbus.EventBus;

public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentContract.View<BaseBean<ResultBean>> {

    /**
     * Extras keys that startActivity writes and initData reads. Both sides must use the same key.
     */
    private static String COMMENT_OBJECT_ID = "para_comment_object_id";
    private static String COMMENT_OBJECT_SCORE = "para_comment_object_score";
    private static String COMMENT_OBJECT_TYPE = "para_comment_object_type";

    @Bind(R.id.rtb_score)
    RatingBar mRtbScore;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.et_desc)
    WordCountEditText mEtDesc;
    @Bind(R.id.tv_score_warn)
    TextView mTvScoreWarn;
    @Bind(R.id.scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.ll_score)
    LinearLayout mLlScore;

    /**
     * The existing score from the extras, on the ten-point scale. A negative value hides the
     * rating section, a positive one means the object is already scored, and zero means it can
     * still be scored.
     */
    private float mMyOjectScore;
    private String mCommentType;

    private boolean requestHasFail = false;
    private String mObjectId = "";
    /**
     * The score chosen on this screen. It is doubled for resources and is the raw star count for
     * other types.
     */
    private int mCurrScore = 0;
    /**
     * Counts finished parts of a submission. onFinish acts once this reaches 2.
     */
    int mPostCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_comment);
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
                // Uses the untrimmed length. Whitespace alone enables the button, but the submit
                // check trims and still rejects it.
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

        // 监听评分
        mRtbScore.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                if (mCommentType.equals(CommentType.COMMENT_RESOURCE.getName())) { //实际上前端展示的是5颗星，实际评分是10分，所以乘2
                    mCurrScore = (int) (RatingCount * 2);
                } else {
                    // The cast truncates. A 3.5-star rating on a non-resource type gives 3.
                    mCurrScore = (int) RatingCount;
                }
            }
        });
    }

    public void initTitleBar() {
        // The submit text starts unclickable and is enabled only once the text watcher sees input.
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
                final String content = mEtDesc.getText().toString().trim();

                // 评分验证
                if (mMyOjectScore == 0 && mCurrScore == 0) {
                    ToastUtil.show(mContext, R.string.please_give_score);
                } else if (content == null || content.length() < 1) {
                    ToastUtil.show(mContext, R.string.please_input_comment_content);
                } else {
                    requestHasFail = false;
                    // Credits one slot when no score request will go out, either because the
                    // object is already scored or because rating is hidden. The comment reply then
                    // brings the count to 2. This also overwrites any count set in initData.
                    mPostCount = mMyOjectScore != 0 ? 1 : 0;

                    // 评分
                    if (mCurrScore > 0 && mMyOjectScore == 0) {

                        if (mCommentType.equals(CommentType.COMMENT_RESOURCE.getName())) {
                            // A score is posted only for the resource and research types. For any
                            // other type, the count is not pre-credited.
                            mPresenter.scoreResource(mApp.getAccessTokenBean().getAccess_token(), mObjectId, mCurrScore);
                        }

                        if (mCommentType.equals(CommentType.COMMENT_RESEARCH.getName())) {
                            mPresenter.scoreActivity(mApp.getAccessTokenBean().getAccess_token(), mObjectId, mCurrScore);
                        }

                    }
                    // 提交评论
                    if (mObjectId != null && !mObjectId.equals("")) {
                        // The comment is sent only when an object id is present. The empty string
                        // passed as the second argument is sent exactly as it is.
                        mPresenter.addComment(App.getInstance().getAccessTokenBean().getAccess_token(), "", content, mCommentType, mObjectId);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing score extra makes getFloat return 0, so the object is treated as not yet
            // scored.
            mObjectId = bundle.getString(COMMENT_OBJECT_ID);
            mMyOjectScore = bundle.getFloat(COMMENT_OBJECT_SCORE);
            mCommentType = bundle.getString(COMMENT_OBJECT_TYPE);

            // Stored scores use the ten-point scale. A score of 7 shows as 3.5 stars.
            mRtbScore.setStar(mMyOjectScore / 2);
            // 如果小于0表示不显示评分部分
            if (mMyOjectScore < 0) {
                // With rating hidden, the score part counts as done up front.
                mLlScore.setVisibility(View.GONE);
                mPostCount++;
            } else {
                if (mMyOjectScore > 0) { // 已经评分不可再评分
                    // Locks the bar so a score that already exists cannot be changed.
                    mRtbScore.setEnabled(false);
                    mRtbScore.setmClickable(false);
                    mTvScoreWarn.setText(R.string.has_score);
                    mPostCount++;
                } else if (mMyOjectScore == 0) {// 默认给全五颗星
                    // Five full stars: ten on the ten-point scale for resources, five stars otherwise.
                    mCurrScore = mCommentType.equals(CommentType.COMMENT_RESOURCE.getName()) ? 10 : 5;
                    // Shows five stars to match the default mCurrScore set just above.
                    mRtbScore.setStar(5);
                }
            }
        }
    }

    @Override
    protected CommentPresenter onCreatePresenter() {
        return new CommentPresenter(this);
    }

    /**
     * Only the extras go into the intent. No request code is used, so no result comes back to the
     * caller.
     */
    public static void startActivity(Activity fromActivity, String res_id, float res_score, String comment_type) {
        Intent intent = new Intent(fromActivity, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(COMMENT_OBJECT_ID, res_id);
        bundle.putFloat(COMMENT_OBJECT_SCORE, res_score);
        bundle.putString(COMMENT_OBJECT_TYPE, comment_type);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @Override
    public void onStarted(String methodName) {
        // Both requests call this, so the dialog is shown only if it is not already up.
        if (!mLoadingDialog.isShowIng()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onCommentSucceed(BaseBean<ResultBean> data) {
        // A null body or missing data falls to the else branch and counts as a failed comment.
        checkResultData(data);
        if (data!=null&&data.getData()!=null&&data.getData().isStatus()) {
            mPostCount++;
        } else {
            // A false status counts as a completion and marks the request as failed.
            requestHasFail = true;
            mPostCount++;
        }
    }

    @Override
    public void onScoreResourceSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        if (data!=null&&data.getData()!=null&&data.getData().isStatus()) { //评分成功
            mPostCount++;
        } else {
            // A failed score only shows a toast. requestHasFail stays unchanged, so onFinish can
            // still report the comment as successful.
            mPostCount++;
            ToastUtil.show(mContext, "评分失败");
        }
    }

    @Override
    public void onScoreActivitySucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        if (data!=null&&data.getData()!=null&&data.getData().isStatus()) { //评分成功
            mPostCount++;
            // 评分成功进行界面返点
            EventBus.getDefault().post(new AddScoreSucEvent(mCurrScore));
        } else {
            mPostCount++;
            ToastUtil.show(mContext, "评分失败");
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Any failed request marks the submission as failed, and it still counts as a completion
        // so onFinish can reach its threshold.
        requestHasFail = true;
        mPostCount++;
    }

    /**
     * Does nothing until two completions are counted. For example, a new score gives score reply +
     * comment reply = 2, and an existing score gives the preset 1 + comment reply = 2. On failure
     * the screen stays open and the dialog is dismissed, so the user can submit again.
     */
    @Override
    public void onFinish() {
        // 计算两个数据是否齐集
        if (mPostCount >= 2) {
            mLoadingDialog.dismiss();
            if (!requestHasFail) {
                ToastUtil.show(mContext, "评论成功");
                // The event carries the type and mCurrScore, which is still 0 when the object was
                // already scored or rating was hidden.
                EventBus.getDefault().post(new CommentEvent(mCommentType, mCurrScore));
                finish();
            } else {
                ToastUtil.show(mContext, "评论失败");
            }
        }
    }


}
