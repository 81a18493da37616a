/*
 * Shows one research activity in full: its cover, title, start time, hosts and guests, rating,
 * participant, study and comment counts, description, a video player with a horizontal video list,
 * and a list of documents. Callers open it through one of two startActivity overloads, which put
 * either a parcelable ResearchActivityBean or just an id into the intent. initData reads the id
 * and asks ActivityDetailPresenter for the detail. onSucceed stores the returned
 * ActivityDetailBean, rebuilds mResearchActivity from it and calls showActivityInfo to fill the
 * views; most branches of Onclick need both beans to be set. Player rotation and fullscreen are
 * coordinated between OrientationUtils, the player callbacks set in initPlayer, and
 * onConfigurationChanged.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.leancloud.chatkit.utils.StatusBarTool;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ResearchNodelistAdapter;
import com.dalvolor.teacher.adapter.recycleview.ResourceListAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.ActivityDetailBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.config.CommentType;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.config.ScoreConfig;
import com.dalvolor.teacher.mvp.contract.ActivityDetailContract;
import com.dalvolor.teacher.mvp.presenter.ActivityDetailPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.CollectionUtil;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.ExpandTextView.ExpandTextView;
import com.dalvolor.teacher.view.iosdialog.widget.AlertDialog;
import com.dodoshare.ShareDataBean;
import com.dodoshare.SharePopupWindow;
import com.hedgehog.ratingbar.RatingBar;
import com.jaeger.library.StatusBarUtil;
import com.multistateview.MultiStateView;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.player.SampleListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 教科研活动详情页面
 */

public class ResearchDetailActivity extends BaseActivity<ActivityDetailPresenter> implements ActivityDetailContract.View<BaseBean<Object>> {

    /**
     * These bundle keys are written by the two startActivity overloads and read back in initData,
     * so both sides must change together.
     */
    private static String RESEARCH_ACTIVITY_INFO = "research_para_activity_info";
    private static String RESEARCH_ACTIVITY_ID = "research_para_activity_id";
    /**
     * Holds the detail returned by the presenter. It stays null until onSucceed runs, which is why
     * Onclick checks it before use.
     */
    private ActivityDetailBean mActivityDetailBean;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.rv_recyclerview_horizontal)
    RecyclerView mRvList;
    @Bind(R.id.rv_doc_list)
    RecyclerView mRvDocList;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_user)
    TextView mTvUser;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_join)
    TextView mTvJoin;
    @Bind(R.id.ratingbar)
    RatingBar mRtBarScore;
    @Bind(R.id.tv_user_total)
    TextView mTvUserTotal;
    @Bind(R.id.etv_detail)
    ExpandTextView mEtvDetail;
    @Bind(R.id.tv_detail)
    TextView mTvDetail;
    @Bind(R.id.video_player)
    StandardGSYVideoPlayer mPlayer;
    @Bind(R.id.nsv_scroller)
    NestedScrollView mNsvScroller;

    /**
     * Tracks whether the bottom bar is slid in. The scroll listener starts an animation only when
     * the scroll direction changes relative to this flag.
     */
    private boolean isBottomShow = true;
    @Bind(R.id.ll_detail_bottom)
    FrameLayout llDetailBottom;
    WindowManager wm;
    /**
     * Screen height in pixels, read from the default display in onCreate.
     */
    int height;
    @Bind(R.id.cl_main)
    CoordinatorLayout mCoordinatorLayout;
    private SharePopupWindow mSharePopupWindow;
    @Bind(R.id.ll_detail)
    LinearLayout mLlDetail;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.ll_resource_title)
    LinearLayout mLlResourceTitle;
    @Bind(R.id.tv_study_count)
    TextView mTvStudyCount;
    @Bind(R.id.tv_comment_count)
    TextView mTvCommentCount;
    private ArrayList<ResourceBean> mResearchDocDataList;
    private ResourceListAdapter mResearchDocAdapter;
    /**
     * Id of the activity to load. It is taken from the id extra, and replaced by the parcelable's
     * id when a bean was passed.
     */
    private String ActivityId;
    @Bind(R.id.img_collection)
    TextView mImgCollection;
    /**
     * Summary bean used for collection, comments, the study list and sharing. It comes from the
     * intent when the screen is opened from a list. It is rebuilt from the detail in onSucceed, so
     * when the screen is opened by id it stays null until the detail arrives.
     */
    private ResearchActivityBean mResearchActivity;
    private OrientationUtils orientationUtils;

    /**
     * These flags are read by onConfigurationChanged. isPlay becomes true once a video is
     * prepared, isPause follows onPause and onResume, and isSamll must be false for rotation to
     * switch fullscreen.
     */
    private boolean isPlay;
    private boolean isPause;
    private boolean isSamll;
    @Bind(R.id.ll_view)
    TextView mView;


    /**
     * After the base setup, makes the status bar immersive with dark content, then caches the
     * WindowManager and the screen height.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarTool.immersive(this);
        StatusBarUtil.setDarkMode(this);
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_research_detail);
    }

    /**
     * Sets up the horizontal video list, the document list, the scroll-driven bottom bar and the
     * player. The item click handler relies on mVidioNodeAdapter and mVidioNodeDataList, which
     * only exist after initAdapter has created them.
     */
    @Override
    protected void initView() {
        //知识点列表初始化
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(App.mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped video as selected in the adapter by its id, then redraws so the
                // highlight moves to that row.
                mVidioNodeAdapter.setId(mVidioNodeDataList.get(position).getId());
                mVidioNodeAdapter.notifyDataSetChanged();
                String url = mVidioNodeDataList.get(position).getFile_path();
                // The player receives the tapped video's URL and title before the network check.
                // The branches below then show a toast, ask for confirmation, or call setUp again
                // with the same values.
                mPlayer.setUp(url, false, null, mVidioNodeDataList.get(position).getTitle());
                try {
                    // getNetype is called once per branch. A result of -1 shows the no-network
                    // toast, 2 opens the confirmation dialog, and any other value sets up the
                    // player directly.
                    if (AppTools.getNetype(mContext) == -1) {
                        ToastUtil.show(mContext, "没有网络");
                    } else if (AppTools.getNetype(mContext) == 2) {
                        new AlertDialog(mContext).builder()
                                .setTitle("正在使用非WiFi网络，继续播放吗？")
                                .setCancelable(false)
                                .setPositiveButton("播放", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirming repeats setUp with the tapped item's URL and
                                        // title. Cancelling only closes the dialog.
                                        mPlayer.setUp(url, false, null, mVidioNodeDataList.get(position).getTitle());
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show();
                    } else {
                        mPlayer.setUp(url, false, null, mVidioNodeDataList.get(position).getTitle());
                    }
                } catch (Exception exception) {
                    ToastUtil.show(mContext, "视频文件可能不存在，无法播放");
                }
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        //资源列表初始化
        mRvDocList.setLayoutManager(new LinearLayoutManager(App.mContext));
        // Both helpers use bound views (mNsvScroller and mPlayer), so they must run after the
        // layout is bound.
        initScoolBottomBar();
        initPlayer();
    }

    @Override
    protected void initData() {
        // The adapters are created before the bundle check, so the lists have adapters even when
        // the activity was started without extras.
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        mResearchActivity = bundle.getParcelable(RESEARCH_ACTIVITY_INFO);
        ActivityId = bundle.getString(RESEARCH_ACTIVITY_ID);
        // When a parcelable bean was passed, its id takes precedence over the string extra.
        if (mResearchActivity != null) {
            ActivityId = mResearchActivity.getId();
        }
        // The detail request is sent only when both an access token and an id exist. Otherwise the
        // screen stays empty, and no loading dialog appears because onStarted is never called.
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && ActivityId != null) {
            mPresenter.getResearchActivityDetail(mApp.getAccessTokenBean().getAccess_token(), ActivityId);
        }
    }

    /**
     * Each adapter receives a list object that showVideoList and showDocList later clear and
     * refill. Those lists must be updated in place, not replaced, or the adapters would keep
     * showing the old instances.
     */
    private void initAdapter() {
        mVidioNodeDataList = new ArrayList<>();
        // The cast holds because the field was assigned a new ArrayList on the line above.
        mVidioNodeAdapter = new ResearchNodelistAdapter((ArrayList<ResourceBean>) mVidioNodeDataList);
        mVidioNodeAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mVidioNodeAdapter);

        mResearchDocDataList = new ArrayList<>();
        mResearchDocAdapter = new ResourceListAdapter(mContext, mResearchDocDataList);
        mRvDocList.setAdapter(mResearchDocAdapter);
    }

    /**
     * Slides the bottom bar out while the content scrolls down and brings it back on an upward
     * scroll.
     */
    private void initScoolBottomBar() {
        mNsvScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // A positive scrollY - oldScrollY means a downward scroll. For example, 120 - 100
                // = 20 moves the bar down by its own height. This happens only while the bar is
                // shown, so a stream of scroll events starts a single animation.
                if ((scrollY - oldScrollY > 0) && isBottomShow) {
                    //向下滑动动画
                    isBottomShow = false;
                    llDetailBottom.animate().translationY(llDetailBottom.getHeight());
                } else if ((scrollY - oldScrollY < 0) && !isBottomShow) {
                    //向上滑动动画
                    isBottomShow = true;
                    // translationY(0) returns the bar to its laid-out position.
                    llDetailBottom.animate().translationY(0);
                }
            }
        });
    }

    @Override
    protected ActivityDetailPresenter onCreatePresenter() {
        return new ActivityDetailPresenter(this);
    }

    /**
     * 列表方式打开
     *
     * @param fromActivity
     * @param research_activity
     */
    public static void startActivity(Activity fromActivity, ResearchActivityBean research_activity) {
        // Passes the whole bean; initData later takes the id from it.
        Intent intent = new Intent(fromActivity, ResearchDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESEARCH_ACTIVITY_INFO, research_activity);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * id 方式打开
     *
     * @param fromActivity
     * @param activity_id
     */
    public static void startActivity(Activity fromActivity, String activity_id) {
        // Passes only the id, so mResearchActivity stays null until onSucceed builds it.
        Intent intent = new Intent(fromActivity, ResearchDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(RESEARCH_ACTIVITY_ID, activity_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.iv_detail_bottom_study, R.id.tv_join, R.id.iv_detail_bottom_collect, R.id.iv_detail_bottom_comment, R.id.iv_detail_bottom_share})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: //左上角的返回图标
                finish();
                break;
            case R.id.iv_detail_bottom_collect: //收藏图标

                // Toggles the activity's collection entry in the app cache. The icon's selected
                // state changes only when the add or delete call returns true.
                if (CollectionUtil.isCollection(mApp.getaCache(), mResearchActivity)) {
                    if (CollectionUtil.del(mApp.getaCache(), mResearchActivity)) {
                        mImgCollection.setSelected(false);
                    }
                } else {
                    if (CollectionUtil.add(mApp.getaCache(), mResearchActivity)) {
                        mImgCollection.setSelected(true);
                    }
                }
                break;
            case R.id.iv_detail_bottom_comment: //底部 评论和写评论
                if (mResearchActivity != null && mResearchActivity.getId() != null && mResearchActivity.getTitle() != null && mActivityDetailBean != null) {
                    // Passes the detail's average score, score, title and joined flag, so the
                    // comment list can show them without loading the detail again.
                    CommentListActivity.startActivity(this, mResearchActivity.getId(), mActivityDetailBean.getAvg_score(), mActivityDetailBean.getScore(),
                            CommentType.COMMENT_RESEARCH.getName(), mActivityDetailBean.getTitle(), mActivityDetailBean.getIs_joined());
                } else {
                    ToastUtil.show(mContext, "参数错误");
                }
                break;
            case R.id.iv_detail_bottom_share: //分享图标

                // getId() != 0 rejects a detail that has no id. The share fields below fall back
                // to empty strings, and the share text falls back to the title when there is no
                // description.
                if (mActivityDetailBean != null && mActivityDetailBean.getId() != 0) {
                    String id = mResearchActivity.getId();
                    String share_url = mActivityDetailBean.getUrl() == null ? "" : mActivityDetailBean.getUrl();
                    String share_title = mActivityDetailBean.getTitle() == null ? "" : mActivityDetailBean.getTitle();
                    String share_text = mActivityDetailBean.getDescription() == null ? share_title : mActivityDetailBean.getDescription();
                    String img_url = mActivityDetailBean.getCover_path() == null ? "" : mActivityDetailBean.getCover_path();

                    ShareDataBean mshareData = new ShareDataBean();
                    // The share window receives the current access token along with the share and
                    // share-log endpoints from AppConfig.
                    mshareData.setToken(mApp.getAccessTokenBean().getAccess_token());
                    mshareData.setDodo_post_share_url(AppConfig.DODO_SHARE_URL);
                    mshareData.setDodo_share_log_url(AppConfig.DODO_SHARE_LOG_URL);
                    mshareData.setId(id);
                    mshareData.setType(CommentType.COMMENT_RESEARCH_ACTIVITY.getName());
                    mshareData.setShare_title_url(share_url);
                    mshareData.setShare_url(share_url);
                    mshareData.setShare_title(share_title);
                    mshareData.setShare_text(share_text);
                    // The image is sent only as a URL, with the local image path left empty.
                    mshareData.setShare_img_path("");
                    mshareData.setShare_img_url(img_url);

                    // A new popup is built on every tap and anchored to the bottom centre of the
                    // root CoordinatorLayout.
                    mSharePopupWindow = new SharePopupWindow(this, mshareData, "0", null);
                    mSharePopupWindow.showAtLocation(mCoordinatorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                } else {
                    ToastUtil.show(mContext, "参数错误");
                }
                break;
            case R.id.iv_detail_bottom_study: //底部学习统计
                if (mResearchActivity != null && mResearchActivity.getId() != null && mResearchActivity.getTitle() != null && mActivityDetailBean != null) {
                    // Opens the study list with the activity id and title plus the joined and
                    // experience flags from the detail.
                    ActivityStudyListActivity.startActivity(this, mResearchActivity.getId(), mResearchActivity.getTitle(),
                            mActivityDetailBean.getIs_joined(), mActivityDetailBean.getHas_experience());
                } else {
                    ToastUtil.show(mContext, "参数错误");
                }
                break;
            case R.id.tv_join: //加入活动
                // A join request is sent only while getIs_joined() is 0. The result arrives in
                // onJoinSucceed, which updates the button.
                if (mActivityDetailBean != null && mActivityDetailBean.getIs_joined() == 0 && mResearchActivity != null && mResearchActivity.getId() != null) {
                    mPresenter.joinYxActivity(mApp.getAccessTokenBean().getAccess_token(), mResearchActivity.getId());
                } else {
                    ToastUtil.show(mContext, "参数错误");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the screen from mActivityDetailBean and does nothing when it is null.
     */
    private void showActivityInfo() {

        if (mActivityDetailBean != null) {

            // Glide loads the cover into a fresh ImageView that becomes the player's thumbnail.
            // setUp with a null URL shows that thumbnail before any source is set, and
            // showVideoList may set a real source right after.
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(mActivityDetailBean.getCover_path()).into(imageView);
            mPlayer.setThumbImageView(imageView);
            mPlayer.setUp(null, false, null, "");

            mTvTitle.setText(mActivityDetailBean.getTitle());
            // The start time is passed to AppTools.getDataYMD_HS as a string for formatting.
            mTvTime.setText(AppTools.getDataYMD_HS(String.valueOf(mActivityDetailBean.getStart_time())));

            mTvUserTotal.setText(String.format(getString(R.string.activity_user_total),
                    String.valueOf(mActivityDetailBean.getParticipants_count())));

            // ScoreConfig.getStar turns the average score into the number of stars the rating bar
            // shows.
            mRtBarScore.setStar(ScoreConfig.getStar(mActivityDetailBean.getAvg_score()));

            mTvStudyCount.setText(String.format(getString(R.string.research_bottom_study), "" + mActivityDetailBean.getExperience_count()));
            mTvCommentCount.setText(String.format(getString(R.string.research_bottom_comment), "" + mActivityDetailBean.getComment_count()));

            // Host names and then guest names are appended, each followed by a space. For example,
            // hosts [A] and guests [B, C] give "A B C ". A result that is blank after trimming
            // shows the nothing string instead.
            String userName = "";
            if (mActivityDetailBean.getHost() != null && mActivityDetailBean.getHost().size() > 0) {
                for (String str : mActivityDetailBean.getHost()) {
                    userName += str + " ";
                }
            }
            if (mActivityDetailBean.getGuest() != null && mActivityDetailBean.getGuest().size() > 0) {
                for (String str : mActivityDetailBean.getGuest()) {
                    userName += str + " ";
                }
            }
            if (userName.trim().length() < 1) {
                mTvUser.setText(R.string.nothing);
            } else {
                mTvUser.setText(userName);
            }

            // A joined flag of 1 shows the joined label in a grey style and disables the button,
            // so Onclick cannot send another join.
            if (mActivityDetailBean.getIs_joined() == 1) {
                mTvJoin.setText(R.string.has_join);
                mTvJoin.setBackgroundResource(R.drawable.shape_desc_gray_circle);
                mTvJoin.setTextColor(getResources().getColor(R.color.desc_color_1));
                mTvJoin.setEnabled(false);
            }

            if (mActivityDetailBean.getDescription() == null || mActivityDetailBean.getDescription().length() < 1) {
                mTvDetail.setVisibility(View.GONE);
            }
            // The text is set even when hidden, so the line count below reflects the description.
            mTvDetail.setText(mActivityDetailBean.getDescription());

            // A description longer than three lines moves to the expandable view. That view
            // receives the text with HTML markup removed, and the plain TextView is hidden.
            if (mTvDetail.getLineCount() > 3) {
                mEtvDetail.setContent(Html.fromHtml(mActivityDetailBean.getDescription()).toString());
                mTvDetail.setVisibility(View.GONE);
                mEtvDetail.setVisibility(View.VISIBLE);
            }

            // The video list is filled before the document list.
            showVideoList(mActivityDetailBean.getResource_video());

            showDocList(mActivityDetailBean.getResource_doc());
        }
    }

    //视频知识点列表
    ResearchNodelistAdapter mVidioNodeAdapter;
    private List<ResourceBean> mVidioNodeDataList;

    /**
     * Activity status "1" plays the URL from getVideo_live_url() when that object exists. Any
     * other status loads the first recorded video and lists all of them for selection. With no
     * source at all, the start button is hidden.
     */
    private void showVideoList(ArrayList<ResourceBean> video_list) {
        if (mActivityDetailBean.getActivity_status().equals("1")) {
            if (mActivityDetailBean.getVideo_live_url() != null) {
                String rtmpUrl = mActivityDetailBean.getVideo_live_url().getRtmp_url();
                mPlayer.setUp(rtmpUrl, false, null, mActivityDetailBean.getTitle());
            } else {
                mPlayer.invisibleStartButton();
            }
        } else {
            if (video_list != null && video_list.size() > 0) {
                String url = null;
                url = video_list.get(0).getFile_path();
                mPlayer.setUp(url, false, null, video_list.get(0).getTitle());

                // The list is refilled in place because the adapter holds this instance. The first
                // video's id is marked as selected so the highlight matches what the player
                // loaded.
                mVidioNodeDataList.clear();
                mVidioNodeDataList.addAll(video_list);
                mVidioNodeAdapter.setId(video_list.get(0).getId());
                mVidioNodeAdapter.notifyDataSetChanged();
                // The horizontal list becomes visible only when there are recorded videos.
                mRvList.setVisibility(View.VISIBLE);
            } else {
                mPlayer.invisibleStartButton();
            }
        }
    }

    /**
     * Refills the document list in place, or hides the resources title when the list is null or
     * empty.
     */
    private void showDocList(ArrayList<ResourceBean> doc_list) {
        if (doc_list != null && doc_list.size() > 0) {
            mResearchDocDataList.clear();
            mResearchDocDataList.addAll(doc_list);
            mResearchDocAdapter.notifyDataSetChanged();
        } else {
            mLlResourceTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStarted(String methodName) {
        // The loading dialog is shown only for the two requests this screen makes; onFinish
        // dismisses it.
        if (methodName.equals("getResearchActivityDetail") || methodName.equals("joinYxActivity")) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The payload is cast to ActivityDetailBean, so this callback serves the detail
            // request; join results come through onJoinSucceed instead.
            mActivityDetailBean = (ActivityDetailBean) data.getData();

            //根据详情数据构造活动对象
            mResearchActivity = new ResearchActivityBean();
            mResearchActivity.setId("" + mActivityDetailBean.getId());
            mResearchActivity.setTitle(mActivityDetailBean.getTitle());
            mResearchActivity.setCover_path(mActivityDetailBean.getCover_path());
            mResearchActivity.setParticipants_count("" + mActivityDetailBean.getParticipants_count());
            mResearchActivity.setStart_time("" + mActivityDetailBean.getStart_time());
            mResearchActivity.setType("" + mActivityDetailBean.getType());
            mResearchActivity.setHost(mActivityDetailBean.getHost());
            mResearchActivity.setGuest(mActivityDetailBean.getGuest());
            mResearchActivity.setActivity_status(mActivityDetailBean.getActivity_status());
            // The collection icon is set from the cache every time the detail loads, so it matches
            // a change made on another screen.
            if (CollectionUtil.isCollection(mApp.getaCache(), mResearchActivity)) {
                mImgCollection.setSelected(true);
            } else {
                mImgCollection.setSelected(false);
            }

            showActivityInfo();
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The failure message is looked up by request name and shown only while the network is
        // available.
        if (AppTools.isNetworkAvailable(this)) {
            ToastUtil.show(mContext, InterFaceResultMsg.FailMsg.get(functionName));
        }
    }

    @Override
    public void onJoinSucceed(BaseBean<Object> data) {
        // A true status sets the detail bean's joined flag to 1 and gives the button the same
        // disabled, grey, joined style that showActivityInfo applies. A false status or an empty
        // payload shows a failure toast.
        checkResultData(data);
        if (data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if (result.isStatus()) {
                mActivityDetailBean.setIs_joined(1);
                mTvJoin.setText(R.string.has_join);
                mTvJoin.setBackgroundResource(R.drawable.shape_desc_gray_circle);
                mTvJoin.setTextColor(getResources().getColor(R.color.desc_color_1));
                mTvJoin.setEnabled(false);
                ToastUtil.show(mContext, "加入活动成功");
            } else {
                ToastUtil.show(mContext, "加入活动失败");
            }
        } else {
            ToastUtil.show(mContext, "加入活动失败");
        }
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing isPause lets onConfigurationChanged react to rotation again.
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting isPause stops rotation from toggling fullscreen while paused, and the video
        // pauses along with the activity.
        isPause = true;
        mPlayer.onVideoPause();
    }

    @Override
    public void onBackPressed() {
        // Returns the screen to portrait first. If the player was in window fullscreen,
        // backFromWindowFull leaves it and the activity stays open; otherwise back closes the
        // activity.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video player and the preview media player, then unregisters the
        // orientation listener.
        GSYVideoPlayer.releaseAllVideos();
        GSYPreViewManager.instance().releaseMediaPlayer();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Acts only while a video has been prepared, the activity is not paused and isSamll is
        // false. Landscape enters window fullscreen unless the player is already fullscreen.
        // Portrait leaves fullscreen and re-enables orientation handling.
        if (isPlay && !isPause && !isSamll) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!mPlayer.isIfCurrentIsFullscreen()) {
                    mPlayer.startWindowFullscreen(mContext, true, true);
                }
            } else {
                if (mPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(this);
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }

    }

    private void initPlayer() {
        // orientationUtils starts disabled and is enabled in onPrepared, so rotation follows the
        // device only once a video is ready.
        orientationUtils = new OrientationUtils(this, mPlayer);
        orientationUtils.setEnable(false);

        // Auto-rotate stays off, landscape is not locked and the fullscreen animation is skipped,
        // so entering fullscreen depends only on the button and onConfigurationChanged.
        mPlayer.setIsTouchWiget(true);
        //关闭自动旋转
        mPlayer.setRotateViewAuto(false);
        mPlayer.setLockLand(false);
        mPlayer.setShowFullAnimation(false);
        mPlayer.setNeedLockFull(true);

        //全屏按钮
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                mPlayer.startWindowFullscreen(mContext, true, true);
            }
        });

        mPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });

        // Locking the player disables orientation handling and unlocking enables it again, so a
        // locked player stops following device rotation.
        mPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });


    }


}
