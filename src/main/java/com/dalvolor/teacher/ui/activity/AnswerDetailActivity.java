/*
 * Shows one answer with its paged comment list and lets the user agree with it, oppose it, or
 * comment on it. initData reads the answer id and question title from the intent, then asks the
 * presenter for the answer detail and the first comment page; the presenter replies through the
 * onAnser… and onGetCommentSucceed callbacks, which fill the views. mAnswerInfo holds the loaded
 * answer, and its agree and against flags are flipped locally once a vote succeeds. mCurrPage and
 * mTotal drive paging at 10 comments a page: pull-down refresh restarts at page 1, and load-more
 * moves forward only while more comments remain. No request is sent without an access token.
 */
package com.dalvolor.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.CommentListAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.AnswerActionType;
import com.dalvolor.teacher.config.CommentType;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.AddAnswerSucEvent;
import com.dalvolor.teacher.event.CommentEvent;
import com.dalvolor.teacher.mvp.contract.AnswerDetailContract;
import com.dalvolor.teacher.mvp.presenter.AnswerDetailPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.DensityUtil;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.multistateview.MultiStateView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerDetailActivity extends BaseActivity<AnswerDetailPresenter> implements AnswerDetailContract.View<BaseBean<Object>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Extras keys written by startActivity and read back in initData; both sides must use these
     * same constants.
     */
    private static final String ANSWER_ID = "answer_id";
    private static final String QUESTION_TITLE = "question_title";
    private String mAnswerId;
    private String mQuestionTitle;
    /**
     * Null until the detail callback arrives, and until then onClick ignores agree and against
     * taps.
     */
    private AnswerBean mAnswerInfo;


    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_username)
    TextView mTvUserName;
    @Bind(R.id.tv_role)
    TextView mTvUserRole;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.ll_detail)
    LinearLayout mLlDetail;
    @Bind(R.id.tv_agree)
    TextView mTvAgree;
    @Bind(R.id.tv_against)
    TextView mTvAgainst;
    @Bind(R.id.rv_list)
    RecyclerView mCommentList;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.nsv_scroller)
    NestedScrollView nsvScroller;
    @Bind(R.id.ll_detail_bottom)
    FrameLayout llDetailBottom;
    @Bind(R.id.cl_main)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.ll_view)
    TextView mView;

    private CommentListAdapter mAdapter;
    private ArrayList<CommentBean> mDataList;

    /**
     * One-based page index. The page size of 10 is written both in getCommentData and in the
     * load-more check, so the two must change together.
     */
    private int mCurrPage = 1;

    /**
     * Keeps the last RichText builder so onDestroy can drop it.
     */
    private RichTextConfig.RichTextConfigBuild richText;

    /**
     * Total comment count from the last comment response, compared with mCurrPage * 10 to decide
     * whether another page exists.
     */
    private Long mTotal = 0L;

    WindowManager wm;
    /**
     * Screen height in pixels, read once in onCreate and used by the spacer check in
     * onGetCommentSucceed.
     */
    int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mRefreshLayout is used right after super.onCreate, so the bound fields have to be filled
        // by the time it returns.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(true);
        initRefresh(savedInstanceState, mRefreshLayout);
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_answer_detail);
    }


    /**
     * The parameter hides the field of the same name; the holder goes on whichever layout is
     * passed in.
     */
    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Records whether the bottom bar is in its resting place, so an animation starts only when the
     * scroll direction changes, not on every scroll event.
     */
    private boolean isBottomShow = true;

    private void initScoolBottomBar() {
        nsvScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @RequiresApi(api = 12)
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // For example, a downward scroll from 100 to 130 gives 30 > 0 and slides the bar
                // down by its own height; an event with no vertical change matches neither branch
                // and is ignored.
                if (scrollY - oldScrollY > 0) {
                    if (isBottomShow) {
                        isBottomShow = false;
                        llDetailBottom.animate().translationY(llDetailBottom.getHeight());
                    }
                } else if (scrollY - oldScrollY < 0) {
                    if (!isBottomShow) {
                        isBottomShow = true;
                        llDetailBottom.animate().translationY(0);
                    }
                }
            }
        });

    }

    @Override
    protected void initView() {

        initTitleBar();
        initScoolBottomBar();

        mCommentList.setLayoutManager(new LinearLayoutManager(mContext));
        // A tap opens the reply screen for the tapped comment, using position as an index into the
        // adapter's data.
        mCommentList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentReplyActivity.startActivity(AnswerDetailActivity.this, mAnswerId, mAdapter.getData().get(position).getId(), CommentType.COMMENT_ANSWER.getName());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void initAdapter() {
        mDataList = new ArrayList<>();
        mAdapter = new CommentListAdapter(mDataList, mContext);
        mCommentList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a 200 ms delay the scroller is moved back to the top whenever the screen resumes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nsvScroller.fullScroll(NestedScrollView.FOCUS_UP);

            }
        }, 200);
    }


    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        // Another screen posted a CommentEvent. Paging restarts at 1 and the list is reloaded,
        // with the page number taken from AppTools.getRefPage().
        mCurrPage = 1;
        getCommentData(AppTools.getRefPage());
    }

    /**
     * 获取评论列表
     *
     * @param curr
     */
    private void getCommentData(int curr) {
        // With no answer id or no token the request is skipped and no presenter callback fires.
        if (mAnswerId != null) {
            if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(), "10", curr + "", CommentType.COMMENT_ANSWER.getName(), mAnswerId);
            }
        }
    }

    @Override
    protected void initData() {
        // The adapter and mDataList must exist before any request goes out, because
        // onGetCommentSucceed writes into mDataList.
        initAdapter();
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is requested and the screen keeps its initial state.
        if (extras != null) {
            mAnswerId = extras.getString(ANSWER_ID);
            mQuestionTitle = extras.getString(QUESTION_TITLE);
            if (mQuestionTitle != null) {
                mTvTitle.setText(mQuestionTitle);
            }
            if (mAnswerId != null) {
                getAnswerDetail(mAnswerId);
            }

            // Called even when mAnswerId is null; getCommentData checks the id again itself.
            getCommentData(mCurrPage);
        }
    }

    @Override
    protected AnswerDetailPresenter onCreatePresenter() {
        return new AnswerDetailPresenter(this);
    }

    public void initTitleBar() {
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The title shows agree and against counts, starting at 0 and 0 until showAnswer puts in
        // the real ones.
        mTitleBar.getCenterTv().setText(String.format(getString(R.string.answer_detail_title), "0", "0"));
    }

    /**
     * 打开答案详情页
     * @param fromActivity
     * @param answer_id
     * @param question_title
     */
    public static void startActivity(Context fromActivity,  String answer_id, String question_title) {
        Intent intent = new Intent(fromActivity, AnswerDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putString(ANSWER_ID, answer_id);
        extras.putString(QUESTION_TITLE, question_title);
        intent.putExtras(extras);
        fromActivity.startActivity(intent);
    }

    @OnClick({R.id.lyt_agree, R.id.lyt_against, R.id.lyt__comment})
    public void onClick(View view) {
        // Agree and against each act as a toggle: a status of 1 sends the cancel action and any
        // other value sends the action itself.
        switch (view.getId()) {
            case R.id.lyt_agree:

                if (mAnswerInfo != null) {
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                        if (mAnswerInfo.getAgree_status() == 1) {
                            mPresenter.setAnswerAction(mApp.getAccessTokenBean().getAccess_token(), mAnswerId, AnswerActionType.ACTION_CANCEL_AGREE.getName());
                        } else {
                            mPresenter.setAnswerAction(mApp.getAccessTokenBean().getAccess_token(), mAnswerId, AnswerActionType.ACTION_AGREE.getName());
                        }
                    }
                }
                break;
            case R.id.lyt_against:
                if (mAnswerInfo != null) {
                    if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                        if (mAnswerInfo.getAgainst_status() == 1) {
                            mPresenter.setAnswerAction(mApp.getAccessTokenBean().getAccess_token(), mAnswerId, AnswerActionType.ACTION_CANCEL_AGAINST.getName());
                        } else {
                            mPresenter.setAnswerAction(mApp.getAccessTokenBean().getAccess_token(), mAnswerId, AnswerActionType.ACTION_AGAINST.getName());
                        }
                    }
                }
                // falls through: opposing an answer also opens the comment page
            case R.id.lyt__comment:

                CommentActivity.startActivity(AnswerDetailActivity.this, mAnswerId, -1, CommentType.COMMENT_ANSWER.getName());
                break;
        }
    }

    /**
     * 请求答案详情
     *
     * @param id
     */
    private void getAnswerDetail(String id) {

        // Two detail requests go out with the same token and id, one with a null third argument
        // and one with AppTools.getRefPage().
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            if (id != null) {
                mPresenter.getAnswerDetail(mApp.getAccessTokenBean().getAccess_token(), id, null);
                mPresenter.getAnswerDetail(mApp.getAccessTokenBean().getAccess_token(), id, AppTools.getRefPage() + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        richText = null;
    }

    @Override
    public void onAnserDetailSucceed(BaseBean<Object> data) {

        // checkResultData runs before the null check, so it receives data even when data is null.
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The generic payload is cast to AnswerBean, so a detail response carrying any other
            // type throws here.
            mAnswerInfo = (AnswerBean) data.getData();
            showAnswer(mAnswerInfo);
        }
    }

    private void showAnswer(AnswerBean answer) {

        // Each button is selected exactly when its status is 1, and this selection is the visual
        // vote state.
        if (answer.getAgree_status() == 1) {
            mTvAgree.setSelected(true);
        } else {
            mTvAgree.setSelected(false);
        }

        if (answer.getAgainst_status() == 1) {
            mTvAgainst.setSelected(true);
        } else {
            mTvAgainst.setSelected(false);
        }

        AppTools.loadCircleImg(mContext, answer.getUser_avatar(), mIvIcon);
        mTvUserName.setText(answer.getUser_name());
        mTvUserRole.setText(answer.getRole_name());

        // If rich-text rendering throws, the exception is swallowed: mTvContent keeps its old text
        // and the title counts below are still updated.
        try {

            richText = RichText.from(answer.getContent());
            richText.into(mTvContent);
        } catch (Exception e) {

        }
        // For example, agree_count 12 and against_count 3 fill the title format with "12" and "3".
        mTitleBar.getCenterTv().setText(String.format(getString(R.string.answer_detail_title), answer.getAgree_count() + "", answer.getAgainst_count() + ""));
    }

    @Override
    public void onAnserAgreeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if (result != null) {
                // On success the local flag and button state are flipped rather than fetched
                // again, so the counts in the title stay as they were.
                if (result.isStatus()) {
                    if (mAnswerInfo.getAgree_status() == 1) {
                        mAnswerInfo.setAgree_status(0);
                        mTvAgree.setSelected(false);
                    } else {
                        mAnswerInfo.setAgree_status(1);
                        mTvAgree.setSelected(true);
                    }
                    // An AddAnswerSucEvent is posted only after an agree change; the against path
                    // posts nothing.
                    EventBus.getDefault().post(new AddAnswerSucEvent());
                }
            }

        }
    }

    @Override
    public void onAnserAgainstSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if (result != null) {
                if (result.isStatus()) {
                    if (mAnswerInfo.getAgainst_status() == 1) {
                        mAnswerInfo.setAgainst_status(0);
                        mTvAgainst.setSelected(false);
                    } else {
                        mAnswerInfo.setAgainst_status(1);
                        mTvAgainst.setSelected(true);
                    }
                }
            }

        }
    }

    @Override
    public void onGetCommentSucceed(BaseBean<Object> data) {

        checkResultData(data);
        if (data != null && data.getData() != null) {
            mTotal = data.getTotal();
            // Page 1 replaces the list and later pages append to it, so a refresh never keeps
            // comments from before.
            if (mCurrPage == 1) {
                mDataList.clear();
            }
            // Unchecked cast: the payload is assumed to be a collection of CommentBean.
            mDataList.addAll((Collection<? extends CommentBean>) data.getData());

            if (mDataList.size() > 0) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_answer);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
            }
            mAdapter.notifyDataSetChanged();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The check runs 100 ms after the update. If dip2px turns 100 dp into 300 px
                    // and 45 dp into 135 px on a 1920 px screen, mView is shown only when the
                    // detail height is strictly between 1620 and 1785 px.
                    if (mLlDetail.getHeight() > (height - DensityUtil.dip2px(mContext, 100)) &&
                            mLlDetail.getHeight() < (height - DensityUtil.dip2px(mContext, 45))) {
                        // mView is only ever made visible, never hidden again.
                        mView.setVisibility(View.VISIBLE);
                    }
                }
            }, 100);
        }

    }

    @Override
    public void onFail(String functionName, String dataError) {

        if (functionName.equals("getAnswerDetail")) {
            ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        }
        if (functionName.equals("getCommentList")) {
            // A failed comment request moves the page back one. For example, page 3 failing leaves
            // page 2, so the next load-more asks for page 3 again.
            if (mCurrPage > 1) {
                mCurrPage--;
            }
        }
    }

    @Override
    public void onStarted(String methodName) {
        // Only the detail request opens the loading dialog, but onFinish dismisses it and ends
        // both refresh animations after every request.
        if (methodName.equals("getAnswerDetail")) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        mLoadingDialog.dismiss();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mCurrPage = 1;
        getCommentData(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // With mTotal 25, page 2 gives 25 > 20, so page 3 is requested. At page 3, 25 > 30 is
        // false, so loading stops and a "no data" toast shows because the page is above 1.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getCommentData(mCurrPage);
        } else {
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
            // Returning false tells the refresh layout there is nothing more to load; returning
            // true leaves the loading indicator running until onFinish ends it.
            return false;
        }
        return true;
    }
}
