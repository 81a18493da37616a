/*
 * Shows a paged list of comments on one resource with its average score, and lets users who have
 * joined reply to a comment or add their own. startActivity packs the arguments into extras,
 * initData reads them, fills the rating and title, and asks the presenter for page 1. The
 * presenter's results come back through onStarted, onCommentSucceed or onFail, and onFinish.
 * mCurrPage is the shared paging state: pull-down resets it to 1, load-more raises it while mTotal
 * exceeds the rows already asked for, and a failed later page lowers it again. Event bus events
 * reload the list or update the user's own score.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.CommentListAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.config.CommentType;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.AddScoreSucEvent;
import com.dalvolor.teacher.event.CommentEvent;
import com.dalvolor.teacher.mvp.contract.CommentContract;
import com.dalvolor.teacher.mvp.presenter.CommentPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 评论列表
 */
public class CommentListActivity extends BaseActivity<CommentPresenter> implements CommentContract.View<BaseBean<List<CommentBean>>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.ratingbar)
    RatingBar mRtbScore;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;


    /**
     * Extra keys shared by startActivity and initData; both sides must use the same strings.
     */
    private static String RES_ID = "para_resource_id";
    private static String AVG_SCORE = "para_resource_avg_score";
    private static String MY_SCORE = "para_resource_my_score";
    private static String COMMENT_TYPE = "para_comment_type";
    private static String COMMENT_TITLE = "para_comment_title";
    private static String COMMENT_IS_JOIN = "para_comment_is_join";
    private CommentListAdapter mAdapter;
    private ArrayList<CommentBean> mDataList;
    private String mResourceId = "";//评论的资源ID
    private float mAvgScore;//平均分
    /**
     * Kept at twice the value passed in, e.g. a score of 3.5 is stored as 7.0, both from the
     * extras and from AddScoreSucEvent.
     */
    private float mMyScore = 0;//我的评分
    /**
     * One-based page number; each page holds 10 comments.
     */
    private int mCurrPage = 1;//页码
    /**
     * Stays null until the first response with data, and load-more does nothing while it is null.
     */
    private Long mTotal;//总条数
    private String mCommentType;//评论的类型
    private String mTitle;
    /**
     * 1 lets the user reply and comment; any other value shows a toast instead, and 0 also greys
     * the right title button.
     */
    private int mIsJoin;//是否已参加

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mRefreshLayout is used right after super.onCreate, so the views must already be bound by
        // then.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(true);
        initRefresh(savedInstanceState, mRefreshLayout);
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
    }
    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_comment_list);
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = 16)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a joined user can open the reply screen, which gets the clicked comment's
                // ID and always the research comment type, whatever mCommentType holds.
                if (mIsJoin == 1) {
                    String res_id = mAdapter.getData().get(position).getId();//回复评论的ID
                    CommentReplyActivity.startActivity(CommentListActivity.this, mResourceId, res_id, CommentType.COMMENT_RESEARCH.getName());
                } else {
                    ToastUtil.show(mContext, R.string.please_join_activity);
                }
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        initTitleBar();
    }

    public void initTitleBar() {
        // The button stays clickable even when not joined, so the click handler below checks
        // mIsJoin itself and shows a toast.
        mTitleBar.getRightTv().setClickable(true);
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnLeftTvClick() {
                super.OnLeftTvClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                if (mIsJoin == 1) {
                    //跳至评论界面
                    CommentActivity.startActivity(CommentListActivity.this, mResourceId, mMyScore, CommentType.COMMENT_RESEARCH.getName());
                } else {
                    ToastUtil.show(mContext, R.string.please_join_activity);
                }
            }
        });
    }

    @Override
    protected void initData() {
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mResourceId = bundle.getString(RES_ID);
            mAvgScore = bundle.getFloat(AVG_SCORE);
            // A missing key reads as 0.
            mMyScore = bundle.getFloat(MY_SCORE) * 2;
            mTitle = bundle.getString(COMMENT_TITLE);
            mCommentType = bundle.getString(COMMENT_TYPE);
            // A missing key reads as 0, which counts as not joined.
            mIsJoin = bundle.getInt(COMMENT_IS_JOIN);
            mRtbScore.setStar(mAvgScore);
            // Titles longer than 12 characters are cut, e.g. a 15-character title shows its first
            // 12 characters followed by "...".
            if (mTitle.length() > 12) {
                mTitleBar.getCenterTv().setText(mTitle.substring(0, 12) + "...");
            } else {
                mTitleBar.getCenterTv().setText(mTitle);
            }
        }

        // Runs even without extras, since mIsJoin then keeps its default 0.
        if (mIsJoin == 0) {
            mTitleBar.getRightTv().setTextColor(getResources().getColor(R.color.desc_color));
        }

        // The first request uses page 1.
        getCommentData(mCurrPage);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // onCommentSucceed clears and fills this list, then calls notifyDataSetChanged on
        // mAdapter.
        mDataList = new ArrayList<>();
        mAdapter = new CommentListAdapter(mDataList, mContext);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * 获取评论列表数据
     */
    private void getCommentData(int page) {
        // With no token, resource ID or comment type it only shows a toast and sends no request.
        if (mApp.getAccessTokenBean() == null || mApp.getAccessTokenBean().getAccess_token() == null ||
                mResourceId == null|| mCommentType == null) {
            ToastUtil.show(mContext, "参数错误");
            return;
        }
        // The page size "10" must match the 10 used in onBGARefreshLayoutBeginLoadingMore, or
        // load-more will stop early or ask for pages past the end.
        mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(),
                "10", "" + page, mCommentType, mResourceId);
    }

    @Override
    protected CommentPresenter onCreatePresenter() {
        return new CommentPresenter(this);
    }

    /**
     * my_score is passed undoubled; initData doubles it.
     */
    public static void startActivity(Activity fromActivity, String res_id, float avg_score, float my_score, String comment_type, String comment_title, int comment_Join) {
        Intent intent = new Intent(fromActivity, CommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(RES_ID, res_id);
        bundle.putFloat(AVG_SCORE, avg_score);
        bundle.putFloat(MY_SCORE, my_score);
        bundle.putString(COMMENT_TYPE, comment_type);
        bundle.putString(COMMENT_TITLE, comment_title);
        bundle.putInt(COMMENT_IS_JOIN, comment_Join);
        intent.putExtras(bundle);

        fromActivity.startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        // Only research comment events reload. Setting mCurrPage to 1 makes onCommentSucceed clear
        // the old rows, while the page actually sent comes from AppTools.getRefPage().
        if (event.getType().equals(CommentType.COMMENT_RESEARCH.getName())) {
            mCurrPage = 1;
            getCommentData(AppTools.getRefPage());
        }
    }

    @Subscribe
    public void onEventMainThread(AddScoreSucEvent event) {
        // Negative scores are ignored; e.g. a score of 4 is stored as 8.
        if (event.getScore() >= 0)
            mMyScore = event.getScore() * 2;
    }

    @Override
    public void onStarted(String methodName) {
        // The loading view appears only when the list is empty, so a refresh over existing rows
        // keeps them visible.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onCommentSucceed(BaseBean<List<CommentBean>> data) {
        checkResultData(data);
        //如果为第一页，清空数据
        if (mCurrPage < 2) {
            // Pages 2 and up append to the rows already shown.
            mDataList.clear();
        }
        // mTotal is updated from every response with data. With no data, page 1 shows the empty
        // view and later pages leave the list as it is.
        if (data != null && data.getData() != null) {
            mTotal = data.getTotal();
            mDataList.addAll(data.getData());
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            }
        } else {//无数据
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        }
        // Runs in both branches, so a cleared page 1 with no data also empties the RecyclerView.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScoreResourceSucceed(BaseBean<List<CommentBean>> data) {

    }

    @Override
    public void onScoreActivitySucceed(BaseBean<List<CommentBean>> data) {

    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Online and offline failures differ: on page 1 both replace the list with a full-screen
        // state, and on later pages both only show a toast.
        if (AppTools.isNetworkAvailable(this)) {
            //第一页加载失败时显示错误页，点击重试
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                // The retry listener is set again on each page-1 failure and replaces the one
                // before. It repeats the request for mCurrPage with the same checks as
                // getCommentData.
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mApp.getAccessTokenBean() == null || mApp.getAccessTokenBean().getAccess_token() == null ||
                                mResourceId == null || mCommentType == null) {
                            ToastUtil.show(mContext, "参数错误");
                            return;
                        }
                        mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(),
                                "10", "" + mCurrPage, mCommentType, mResourceId);
                    }
                });
            } else {
                ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
            }
        } else {
            if (mCurrPage == 1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            } else {
                ToastUtil.show(mContext, R.string.net_error_please_check);
            }
        }
        // A failed later page is requested again on the next load-more.
        if (mCurrPage > 1)
            mCurrPage--;
    }

    @Override
    public void onFinish() {
        // Both are ended because this callback does not know whether a pull-down or a load-more
        // started the request.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes the next success clear the list before adding the new rows.
        mCurrPage = 1;
        getCommentData(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With mTotal 25, page 2 gives 25 > 20, so page 3 is requested; on page 3, 25 > 30 fails
        // and loading stops.
        if (mTotal != null && mTotal > (mCurrPage * 10)) {
            mCurrPage = mCurrPage + 1;
            getCommentData(mCurrPage);
            return true;
        } else {
            // The no-data toast is skipped while only the first page is loaded.
            if (mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
            // Returning false tells the refresh layout that no more loading is in progress.
            return false;
        }
    }


}
