/*
 * Screen that shows one activity and study item with its paged comment list. The id arrives in the
 * intent extras, and initData uses it to ask the presenter for the detail and the first page of
 * comments. The presenter answers through the onSucceed, onCommentListSucceed, onAddLikeSucceed,
 * onDelLikeSucceed, onFail, onStarted and onFinish callbacks, which fill the views and switch the
 * multi-state container. mCurrPage, mTotal and mDataList hold the paging state shared by
 * pull-to-refresh, load-more and the comment event. Scrolling the content hides or reveals the
 * bottom like, comment and share bar.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.config.CommentType;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.CommentEvent;
import com.dalvolor.teacher.mvp.contract.StudyDetailContract;
import com.dalvolor.teacher.mvp.presenter.StudyDetailPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.DensityUtil;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.dodoshare.ShareDataBean;
import com.dodoshare.SharePopupWindow;
import com.multistateview.MultiStateView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;

/**
 * 活动与研修智库详情
 */
public class ActivityStudyDetailActivity extends BaseActivity<StudyDetailPresenter>
        implements StudyDetailContract.View<BaseBean<Object>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;// 标题栏
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;// 上下拉刷新
    @Bind(R.id.tv_title)
    TextView mTvTitle;// 标题
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;// 作者名称
    @Bind(R.id.iv_user_icon)
    ImageView mImgUserIcon;// 作者头像
    @Bind(R.id.tv_time)
    TextView mTvTime;// 发布时间
    @Bind(R.id.tv_views)
    TextView mTvViews;// 浏览数
    @Bind(R.id.tv_content)
    TextView mTvContent;// 内容
    @Bind(R.id.rv_list)
    RecyclerView mRvList;// 评论列表
    @Bind(R.id.ll_detail_bottom)
    FrameLayout llDetailBottom;//底部点赞评论分享栏目
    @Bind(R.id.nsv_scroller)
    NestedScrollView nsvScroller;//详情滚动容器
    @Bind(R.id.ll_view)
    TextView mView;//评论分割线
    @Bind(R.id.img_like)
    TextView mTvLike;//点赞的按钮
    @Bind(R.id.ll_detail)
    LinearLayout mLlDetail;//详情内容布局
    /**
     * Read from the intent in initData; while it is null no detail or comment request is sent.
     */
    private String mStudyId;// 活动与研修智库ID
    /**
     * Set only by onSucceed; the like and share handlers check it for null before using it.
     */
    private ActivityStudyBean mStudyBean;

    private CommentListAdapter mAdapter;
    private ArrayList<CommentBean> mDataList;
    private SharePopupWindow mSharePopupWindow;

    /**
     * Tracks where the bottom bar was last sent so that each scroll event does not restart the
     * same animation.
     */
    private boolean isBottomShow = true;//底部点赞评论分享栏目能否显示
    /**
     * Pages start at 1; 1 means the next comment result replaces the list instead of being
     * appended to it.
     */
    private int mCurrPage = 1;// 翻页时,当前页数
    private Long mTotal = 0L;// 评论总数
    /**
     * Extras key written by startActivity and read back by initData.
     */
    private static String STUDY_ID = "para_activity_id";
    private RichTextConfig.RichTextConfigBuild richText;
    WindowManager wm;
    /**
     * Display height in pixels, used later to decide whether the comment divider is shown.
     */
    int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The refresh layout is used right after super.onCreate, so the views must already be
        // bound when it returns.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(true);
        initRefresh(savedInstanceState, mRefreshLayout);
        wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // getDefaultDisplay().getHeight() gives the display height in pixels, the same unit as the
        // view heights it is compared with.
        height = wm.getDefaultDisplay().getHeight();
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_studey_detail);
    }

    @Override
    protected void initView() {

        // 头部标题栏
        initTitleBar();
        // 评论列表
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        //底部工具栏
        initScoolBottomBar();
        //评论列表的点击事件
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            // Opens the reply screen for the tapped comment, using the comment id found at that
            // position in the adapter's data.
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //新的activity，点击评论

                CommentReplyActivity.startActivity(ActivityStudyDetailActivity.this, mStudyId,
                        mAdapter.getData().get(position).getId(), CommentType.COMMENT_BLOG.getName());

            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {

            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();

                onBackPressed();
            }
        });
    }

    /**
     * 底部工具栏
     */

    private void initScoolBottomBar() {
        // scrollY - oldScrollY is positive when the content moves up (the user scrolls down) and
        // negative when it moves back.
        nsvScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                 if (scrollY - oldScrollY > 0 && isBottomShow) {
                    isBottomShow = false;
                    // Sliding the bar down by its own height moves it fully off the bottom edge;
                    // translationY(0) later returns it to its laid-out place.
                    llDetailBottom.animate().translationY(llDetailBottom.getHeight());
                } else if (scrollY - oldScrollY < 0 && !isBottomShow) {
                    isBottomShow = true;
                    llDetailBottom.animate().translationY(0);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //延时滚动到顶部
        new Handler().postDelayed(new Runnable() {
            public void run() {
                nsvScroller.fullScroll(View.FOCUS_UP);
            }
        }, 200);
    }

    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        // Resetting the page to 1 makes onCommentListSucceed clear the old list before adding the
        // reloaded comments.
        mCurrPage = 1;
        getCommentData(AppTools.getRefPage());
    }

    @Override
    protected void initData() {
        // 初始化评论列表
        initAdapter();
        // 获取传来的参数

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            mStudyId = bundle.getString(STUDY_ID);

            if (mStudyId != null) {


                // Asks for the detail twice, once with a null page argument and once with
                // AppTools.getRefPage(); both answers land in onSucceed.
                mPresenter.getResearchStudyDetail(mApp.getAccessTokenBean().getAccess_token(),
                        mStudyId, null);
                mPresenter.getResearchStudyDetail(mApp.getAccessTokenBean().getAccess_token(),
                        mStudyId,AppTools.getRefPage()+"");
                // 获取评论列表
                getCommentData(mCurrPage);
            }
        }
    }

    private void initAdapter() {

        mDataList = new ArrayList<CommentBean>();
        // The adapter holds the same list instance that onCommentListSucceed clears and fills, so
        // notifyDataSetChanged is enough to refresh it.
        mAdapter = new CommentListAdapter(mDataList, mContext);
        mRvList.setAdapter(mAdapter);
    }

    private void getCommentData(int page) {
        // Skips the request when the item id or the access token is missing; in that case no
        // callback arrives and any running refresh animation is not ended.
        if (mStudyId != null &&
                mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            // The page size is fixed at 10, which must match the 10 used in
            // onBGARefreshLayoutBeginLoadingMore when it works out whether more pages exist.
            mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(), "10", page + "",
                    CommentType.COMMENT_BLOG.getName(), mStudyId);
        }
    }

    @Override
    protected StudyDetailPresenter onCreatePresenter() {
        return new StudyDetailPresenter(this);
    }

    public static void startActivity(Activity fromActivity, String study_id) {

        Intent intent = new Intent(fromActivity, ActivityStudyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(STUDY_ID, study_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * 当界面关闭时，释放富文本
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops this activity's reference to the rich text builder.
        richText = null;
    }

    /**
     * 显示活动与研修智库详情
     */
    private void showBlogDetail() {
        if (mStudyBean != null) {
            mTvTitle.setText(mStudyBean.getTitle());
            try {
                // Any exception from parsing or rendering the content is swallowed, so the title,
                // author and time are still filled in when the body fails.
                richText = RichText.from(mStudyBean.getContent());
                richText.into(mTvContent);
            } catch (Exception e) {
            }

            mTvUserName.setText(mStudyBean.getUser_name());
            AppTools.loadCircleImg(mContext, mStudyBean.getUser_avatar(), mImgUserIcon);
            // The post time is formatted with the pattern string "年月日" by AppTools.getTimeOfDate.
            mTvTime.setText(AppTools.getTimeOfDate(mStudyBean.getPost_time(), "年月日"));
            mTvViews.setText(String.format(getString(R.string.activity_study_views), mStudyBean.getView_count() + ""));
            //详情获得到点赞结果对点赞图片做改变
            if (mStudyBean.getIs_like() == 1) {
                mTvLike.setSelected(true);
            } else {
                mTvLike.setSelected(false);
            }
        }
    }

    /**
     * 布局点击事件
     *
     * @param v
     */
    @OnClick({R.id.iv_detail_bottom_like, R.id.iv_detail_bottom_comment, R.id.iv_detail_bottom_share})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_detail_bottom_like://喜欢 like
                //判断参数
                if (mStudyBean != null && mStudyBean.getId() != null &&
                        mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                    // The request is chosen by the current is_like value: 0 adds a like and 1
                    // removes it. Any other value sends nothing, and no error message is shown
                    // either.
                    if (mStudyBean.getIs_like() == 0) {
                        //添加点赞
                        mPresenter.addLike(mApp.getAccessTokenBean().getAccess_token(),
                                CommentType.COMMENT_BLOG.getName(),
                                mStudyBean.getId());
                    } else if (mStudyBean.getIs_like() == 1) {
                        //取消点赞
                        mPresenter.delLike(mApp.getAccessTokenBean().getAccess_token(),
                                CommentType.COMMENT_BLOG.getName(),
                                mStudyBean.getId());
                    }
                } else {
                    ToastUtil.show(mContext, "参数错误");
                }
                break;
            case R.id.iv_detail_bottom_comment://评论
                //底部评论弹出对话框
                CommentActivity.startActivity(this, mStudyId, -1.0F, CommentType.COMMENT_BLOG.getName());
                break;
            case R.id.iv_detail_bottom_share://分享
                if (mStudyBean != null && mStudyBean.getId() != null) {
                    String share_id = mStudyBean.getId();
                    // Both the title link and the share link take the item URL, or an empty string
                    // when it is null.
                    String share_title_url = mStudyBean.getUrl() == null ? "" : mStudyBean.getUrl();
                    String share_url = mStudyBean.getUrl() == null ? "" : mStudyBean.getUrl();

                    String share_title = mStudyBean.getTitle() == null ? "" : mStudyBean.getTitle();
                    // With no summary the share text falls back to the title, which may itself be
                    // "" when the title is null.
                    String share_text = mStudyBean.getSummary() == null ? share_title : mStudyBean.getSummary();
                    String share_img_path = "";
                    String share_img_url = "";
                    ShareDataBean mshareData = new ShareDataBean();
                    mshareData.setToken(mApp.getAccessTokenBean().getAccess_token());
                    mshareData.setDodo_post_share_url(AppConfig.DODO_SHARE_URL);
                    mshareData.setDodo_share_log_url(AppConfig.DODO_SHARE_LOG_URL);
                    mshareData.setId(share_id);
                    mshareData.setType(CommentType.COMMENT_RESEARCH_EXPERIENCE.getName());
                    mshareData.setShare_title_url(share_title_url);
                    mshareData.setShare_url(share_url);
                    mshareData.setShare_title(share_title);
                    mshareData.setShare_text(share_text);
                    mshareData.setShare_img_path(share_img_path);
                    mshareData.setShare_img_url(share_img_url);

                    mSharePopupWindow = new SharePopupWindow(this, mshareData, "0", null);
                    // The popup is anchored to the view with id cl_main and sits at the bottom,
                    // centred horizontally.
                    mSharePopupWindow.showAtLocation((View) this.findViewById(R.id.cl_main),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                } else {
                    ToastUtil.show(mContext, "参数错误");
                }
                break;
        }

    }


    @Override
    public void onSucceed(BaseBean<Object> data) {

        checkResultData(data);

        if (data != null && data.getData() != null) {

            // The payload is cast without a check, so this callback expects the presenter to
            // deliver an ActivityStudyBean.
            mStudyBean = (ActivityStudyBean) data.getData();
            // 显示信息
            showBlogDetail();
            //获取数据成功，做界面刷新
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        }
    }

    @Override
    public void onCommentListSucceed(BaseBean<Object> data) {
        checkResultData(data);

        if (data != null && data.getData() != null) {

            // Stores the server-side comment count; load-more compares it with pages times 10 to
            // decide whether another page exists.
            mTotal = data.getTotal();

            if (mCurrPage == 1) {
                mDataList.clear();
            }

            // Appended after the clear on page 1, so later pages accumulate: page 2 adds comments
            // 11 to 20 behind the first ten.
            mDataList.addAll((Collection<CommentBean>) data.getData());

            // The empty state reuses the container's shared empty view, replacing its text with
            // the no-comment string and removing its compound drawables.
            if (mDataList.size() > 0) {
                //获取数据成功，做界面刷新
                mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            } else {
                //获取数据为空，做界面刷新
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY)
                        .findViewById(R.id.tv_empty)).setText(R.string.no_comment);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY)
                        .findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);

            }
            mAdapter.notifyDataSetChanged();

            //延迟执行显示分割线，为了等界面将数据展示完成之后进行屏幕高度对比
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The divider appears only when the detail block is a little shorter than the
                    // display. For example, if dip2px returns 300 for 100 and 135 for 45 on a 1920
                    // px display, it shows for heights from 1621 to 1784 px. Once made visible,
                    // this code never hides it again.
                    if ((mLlDetail.getHeight() > (height - DensityUtil.dip2px(mContext, 100)))
                            && mLlDetail.getHeight() < (height - DensityUtil.dip2px(mContext, 45))) {
                        mView.setVisibility(View.VISIBLE);
                    }

                }
            }, 100);
        }
    }

    @Override
    public void onAddLikeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if (result.isStatus()) {
                // Updating the bean's flag makes the next tap send a delLike request instead of
                // another addLike.
                mStudyBean.setIs_like(1);
                mTvLike.setSelected(true);
            } else {
                ToastUtil.show(mContext, "添加喜欢失败");
            }
        }
    }

    @Override
    public void onDelLikeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if (result.isStatus()) {
                mStudyBean.setIs_like(0);
                mTvLike.setSelected(false);
            } else {
                ToastUtil.show(mContext, "取消喜欢失败");
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Only comment-list failures change the page state, and the suffix match also catches
        // names that merely end in getCommentList; every other failure just shows a toast.
        if(functionName.endsWith("getCommentList")){
            if (AppTools.isNetworkAvailable(this)) {//有网络
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                // Tapping the error view reloads both the detail and the current comment page,
                // reusing mCurrPage as it stands.
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mStudyId != null) {
                            mPresenter.getResearchStudyDetail(mApp.getAccessTokenBean().getAccess_token(),
                                    mStudyId,AppTools.getRefPage()+"");
                            // 获取评论列表
                            getCommentData(mCurrPage);
                        }
                    }
                });

            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
            }
        }else{
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));}
    }

    @Override
    public void onStarted(String methodName) {
        // Only the detail request shows the loading dialog, while onFinish dismisses it after
        // every request.
        if (methodName.equals("getResearchStudyDetail")) {
            mLoadingDialog.show();

        }
    }

    @Override
    public void onFinish() {
        // 刷新结束
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        mLoadingDialog.dismiss();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 刷新
        mCurrPage = 1;
        getCommentData(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // mCurrPage * 10 is the number of comments loaded so far. With 25 in total, page 1 goes on
        // to 2 (25 > 10), page 2 goes on to 3 (25 > 20), and page 3 stops (25 > 30 fails).
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getCommentData(mCurrPage);
            return true;
        }
        // The no-more-data toast is skipped when only the first page exists, so a short list ends
        // quietly.
        if (mCurrPage > 1) {
            ToastUtil.show(mContext, R.string.no_data);
        }
        refreshLayout.endLoadingMore();
        // Returning false tells the refresh layout that no load was started, after its
        // loading-more view has already been closed.
        return false;
    }
}
