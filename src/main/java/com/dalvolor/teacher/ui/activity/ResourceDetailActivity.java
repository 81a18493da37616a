/*
 * Shows one resource's details and its paged comments, with actions to favourite, comment on,
 * share, download or preview it. startActivity puts the id and title into the intent. initData
 * reads them, sets up the toolbar and asks the presenter for the resource and the first page of
 * comments. The results come back through the ResourceDetailContract.View callbacks, which fill
 * the header via showResource and fill the adapter. mCurrPage and mTotal are shared by the
 * load-more delegate, the comment callbacks and onFail, which together page through comments ten
 * at a time. The download label doubles as state, and EventBus events reload comments or open a
 * cached PDF.
 */
package com.dalvolor.teacher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.leancloud.chatkit.utils.StatusBarTool;

import com.artifex.mupdf.MuPDFActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.multaskdownload.DownLoadListener;
import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;
import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;
import com.dalvolor.photoview.DoDoPhotoViewActivity;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.CommentListAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.config.CommentType;
import com.dalvolor.teacher.config.FilePathConfig;
import com.dalvolor.teacher.config.FileTypeConfig;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.config.ScoreConfig;
import com.dalvolor.teacher.event.CommentEvent;
import com.dalvolor.teacher.event.DownLoadFileEvent;
import com.dalvolor.teacher.mvp.contract.ResourceDetailContract;
import com.dalvolor.teacher.mvp.presenter.ResourceDetailPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.AppBarStateChangeListener;
import com.dalvolor.teacher.view.ExpandTextView.ExpandTextView;
import com.dalvolor.teacher.view.iosdialog.widget.AlertDialog;
import com.dodoshare.ShareDataBean;
import com.dodoshare.SharePopupWindow;
import com.hedgehog.ratingbar.RatingBar;
import com.jaeger.library.StatusBarUtil;
import com.multistateview.MultiStateView;
import com.shuyu.gsyvideoplayer.player.PlayerActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * The type parameter ties BaseActivity's mPresenter to ResourceDetailPresenter, and the delegate
 * interface lets mRefreshLayout call back here when it begins loading more.
 */
public class ResourceDetailActivity extends BaseActivity<ResourceDetailPresenter> implements ResourceDetailContract.View<BaseBean<Object>>, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Bundle keys shared by startActivity and initData; if only one side is changed, initData
     * reads null.
     */
    private static String RES_ID = "para_resource_id";
    private static String RES_TITLE = "para_resource_title";
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.tb_toolbar)
    Toolbar mToolBar;
    @Bind(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.img_top_bg)
    ImageView mTopBg;
    @Bind(R.id.img_cover)
    ImageView mResourceCover;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_down)
    TextView mTvDown;
    @Bind(R.id.tv_view)
    TextView mTvView;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.tv_size)
    TextView mTvSize;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_user)
    TextView mTvUser;
    @Bind(R.id.tv_total)
    TextView mTvTotal;
    @Bind(R.id.etv)
    ExpandTextView mExpandTextView;
    @Bind(R.id.tv_detail)
    TextView mTvDetail;
    @Bind(R.id.ll_detail_bottom)
    FrameLayout llDetailBottom;
    @Bind(R.id.img_collection)
    TextView mImgCollection;
    @Bind(R.id.nsv_scroller)
    NestedScrollView nsvScroller;
    @Bind(R.id.ratingbar)
    RatingBar mRatingBar;
    @Bind(R.id.cl_main)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.tv_view_resource)
    TextView mTvViewResource;
    @Bind(R.id.tv_load)
    TextView mTvLoad;
    private SharePopupWindow mSharePopupWindow;
    private ArrayList<CommentBean> mDataList;
    private CommentListAdapter mAdapter;
    private String mResourceId;
    private ResourceBean mResourceBean;
    private String mResourceTitle;
    /**
     * Records whether the bottom bar is on screen, so the scroll listener starts a hide or show
     * animation only when the direction changes, not on every scroll event.
     */
    private boolean isBottomShow = true;
    /**
     * Last comment page requested, starting at 1. Load-more increments it and onFail steps it back
     * after a failed later page.
     */
    private int mCurrPage = 1;
    /**
     * Total comment count reported by the server, compared with mCurrPage * 10 to decide whether
     * more pages exist.
     */
    private Long mTotal = 0L;
    /**
     * Cache path of a PDF waiting to be downloaded. Empty means none is pending, and the
     * DownLoadFileEvent handler opens a file only when an event's path equals this value.
     */
    String mPdfFileKey = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bound views are used right after this call, so the base class must have set the
		// content layout and bound the fields by the time it returns.
		super.onCreate(savedInstanceState);
        // 设置状态栏为全透明
        StatusBarTool.immersive(this);
        StatusBarUtil.setDarkMode(this);
		// Pull-down refresh is disabled. The layout only loads more comments, which it does by
		// calling onBGARefreshLayoutBeginLoadingMore.
		mRefreshLayout.setIsShowLoadingMoreView(true);
		mRefreshLayout.setDelegate(this);
		mRefreshLayout.setPullDownRefreshEnable(false);
		initRefresh(savedInstanceState, mRefreshLayout);
	}

	/**
	 * Supplies the refresh view holder; the boolean passed to BGANormalRefreshViewHolder turns on
	 * its load-more footer.
	 */
	protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout refreshLayout) {
		refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this.mContext, true));
	}
    @Override
    protected void initContentLayout() {
        this.setContentView(R.layout.activity_resource_detail);
    }

    @Override
    protected void initView() {
        // Vertical list for comments. The adapter is attached later, in initAdapter, which
        // initData calls.
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        initScoolBottomBar();
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped comment from the adapter's data by position, so that list must
                // match what is displayed.
                CommentReplyActivity.startActivity(ResourceDetailActivity.this, mResourceId, mAdapter.getData().get(position).getId(), CommentType.COMMENT_RESOURCE.getName());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }

        });

    }

    private void initScoolBottomBar() {
        nsvScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) { //滚动监听
                // A growing scrollY means the content moved up under the finger. For example,
                // oldScrollY 100 and scrollY 130 give +30, which slides the bar down by its own
                // height out of view. Any negative delta slides it back to 0.
                if (scrollY - oldScrollY > 0 && isBottomShow) { //向上滑动，且BarStatus与规定相反，向上滑动就执行hide
                    isBottomShow = false;
                    llDetailBottom.animate().translationY(llDetailBottom.getHeight());
                } else if (scrollY - oldScrollY < 0 && !isBottomShow) { //向下滑动，且BarStatus与规定相反，向下滑动就执行show
                    isBottomShow = true;
                    llDetailBottom.animate().translationY(0);
                }
            }
        });
    }

    /**
     * Sets the first title and the back navigation, then changes the title with the app bar state.
     * The title is blank while the bar is fully expanded and the full mResourceTitle otherwise,
     * even when the first title was shortened in initData.
     */
    private void initToolBar(String title) {
        mToolBar.setTitle(title);
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    mToolBar.setTitle("");
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    // 折叠状态
                    mToolBar.setTitle(mResourceTitle);
                } else {
                    //中间状态
                    mToolBar.setTitle(mResourceTitle);
                }
            }
        });
    }


    /**
     * Single dispatcher for all six click targets bound in the ViewBinder, switching on the view
     * id.
     */
    @OnClick({R.id.iv_detail_bottom_download, R.id.iv_detail_bottom_collect, R.id.iv_detail_bottom_comment, R.id.iv_detail_bottom_share, R.id.tv_view_resource, R.id.img_bak})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.img_bak:
                finish();
                break;
            case R.id.iv_detail_bottom_collect:
                // Sends add when is_fav is 0 and delete when it is 1. The success callbacks flip
                // is_fav, so consecutive taps alternate. Any other is_fav value, or no resource
                // loaded yet, does nothing.
                if (mResourceBean != null) {
                    if (mResourceBean.getIs_fav() == 0) {
                        mPresenter.addCollection(mApp.getAccessTokenBean().getAccess_token(), mResourceId);
                    } else if (mResourceBean.getIs_fav() == 1) {
                        mPresenter.delCollection(mApp.getAccessTokenBean().getAccess_token(), mResourceId);
                    }
                }
                break;
            case R.id.iv_detail_bottom_comment:
                if (mResourceBean != null) {
                    CommentActivity.startActivity(this, mResourceId, mResourceBean.getScore(), CommentType.COMMENT_RESOURCE.getName());
                }
                break;
            case R.id.iv_detail_bottom_download:
                try {
                    // Compares the label with the has_download string, which showResource and
                    // DownloadManagerListener.onSuccess set. That text is what turns this button
                    // from starting a download into opening the local file.
                    if (mTvLoad.getText().toString().equals(getResources().getString(R.string.has_download))) {
                        if (mResourceBean != null && mResourceBean.getFile_type() != null) {
                            // The local name is "/(" + id + ")" plus the last segment of
                            // file_path. For example, id 42 and file_path a/b/report.doc give
                            // /(42)report.doc under FileHelper.dowloadFilePath. Opening works only
                            // if the download was saved under that name.
                            String fileName = "/(" + mResourceBean.getId() + ")" + mResourceBean.getFile_path().split("/")[mResourceBean.getFile_path().split("/").length - 1];
                            Uri uri = Uri.fromFile(new File(FileHelper.dowloadFilePath + fileName));

                            // 文件类型选择
                            int fileType = 1;
                            // If the type lookup throws, the empty catch leaves fileType at 1, so
                            // the file is offered as a Word document.
                            try {
                                fileType = FileTypeConfig.FILE_TYPE_MAP.get(mResourceBean.getFile_type());
                            } catch (Exception e) {
                            }
                            // Each case hands the file Uri to an external viewer with a MIME type
                            // chosen by fileType; values outside 1 to 7 do nothing.
                            switch (fileType) {
                                case 1:
                                    // word
                                    Intent intentWord = new Intent(Intent.ACTION_VIEW);
                                    intentWord.addCategory(Intent.CATEGORY_DEFAULT);
                                    intentWord.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentWord.setDataAndType(uri, "application/msword");
                                    startActivity(intentWord);
                                    break;
                                case 2:
                                    // Excel
                                    Intent intentExcel = new Intent(Intent.ACTION_VIEW);
                                    intentExcel.addCategory(Intent.CATEGORY_DEFAULT);
                                    intentExcel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentExcel.setDataAndType(uri, "application/vnd.ms-excel");
                                    startActivity(intentExcel);
                                    break;
                                case 3:
                                    // ppt
                                    Intent intentPPT = new Intent(Intent.ACTION_VIEW);
                                    intentPPT.addCategory(Intent.CATEGORY_DEFAULT);
                                    intentPPT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentPPT.setDataAndType(uri, "application/vnd.ms-powerpoint");
                                    startActivity(intentPPT);
                                    break;
                                case 4:
                                    // pdf
                                    Intent intentPdf = new Intent(Intent.ACTION_VIEW);
                                    intentPdf.addCategory(Intent.CATEGORY_DEFAULT);
                                    intentPdf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentPdf.setDataAndType(uri, "application/pdf");
                                    startActivity(intentPdf);
                                    break;
                                case 5:
                                    // video
                                    Intent intentVideo = new Intent(Intent.ACTION_VIEW);
                                    intentVideo.addCategory(Intent.CATEGORY_DEFAULT);
                                    intentVideo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intentVideo.putExtra("oneshot", 0);
                                    intentVideo.putExtra("configchange", 0);
                                    intentVideo.setDataAndType(uri, "video/*");
                                    startActivity(intentVideo);
                                    break;
                                case 6:
                                    // zip
                                    Intent intentZip = new Intent(Intent.ACTION_VIEW);
                                    intentZip.addCategory(Intent.CATEGORY_DEFAULT);
                                    intentZip.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentZip.setAction(Intent.ACTION_VIEW);
                                    intentZip.setDataAndType(uri, "application/x-gzip");
                                    startActivity(intentZip);
                                    break;
                                case 7:
                                    // jpg
                                    Intent intentJpg = new Intent(Intent.ACTION_VIEW);
                                    intentJpg.addCategory(Intent.CATEGORY_DEFAULT);
                                    intentJpg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentJpg.setDataAndType(uri, "image/*");
                                    startActivity(intentJpg);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Returns whether or not a viewer was launched, so a resource marked as
                        // downloaded never queues a second download.
                        return;
                    }
                    if (mResourceBean != null && mResourceBean.getId() != null) {
                        // A download_able of 0 refuses the download with a toast; any other value
                        // continues.
                        if (mResourceBean.getDownload_able() == 0) {
                            ToastUtil.show(mContext, "抱歉，该资源不支持下载");
                            return;
                        }
                        // The download manager is created lazily and stored on the application
                        // object, with breakpoint resume enabled and scoped to the signed-in user
                        // id, so later taps reuse the same instance.
                        if (mApp.getmDownLoadManager() == null) {
                            mApp.setmDownLoadManager(DownLoadService.getDownLoadManager());
                            mApp.getmDownLoadManager().setSupportBreakpoint(true);
                            mApp.getmDownLoadManager().changeUser(mApp.getAccessTokenBean().getUser_id());
                        }
                        // A getNetype result of -1 stops here with a network warning. A result of
                        // 2 is treated as a non-WiFi connection and needs confirmation before the
                        // task is queued. Any other value queues the task at once.
                        if(AppTools.getNetype(mContext)==-1){
                            ToastUtil.show(mContext, "请检查网络环境是否正常");
                            return;
                        }
                        if (AppTools.getNetype(mContext) == 2) {
                           new AlertDialog(mContext).builder().setTitle("正在使用非WiFi网络，继续下载吗？").setCancelable(false).
                                    setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mTvLoad.setText(R.string.downloading);
                                            // Same queuing as the direct path below, run only
                                            // after the user confirms in the dialog.
                                            mApp.getmDownLoadManager().addTask(mResourceBean.getId(), mResourceBean.getFile_path(), mResourceBean.getFile_path().split("/")[mResourceBean.getFile_path().split("/").length - 1], mResourceBean.getId(),
                                                    mResourceBean.getFile_type(), mResourceBean.getTitle(), mResourceBean.getPost_time(), mResourceBean.getIs_official(), mResourceBean.getUser_name());
                                            mApp.getmDownLoadManager().setAllTaskListener(new DownloadManagerListener());
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                            return;
                        }
                        mTvLoad.setText(R.string.downloading);
                        // addTask receives the resource id twice, the full file path, the last
                        // path segment as the file name, and metadata for the download record.
                        mApp.getmDownLoadManager().addTask(mResourceBean.getId(), mResourceBean.getFile_path(), mResourceBean.getFile_path().split("/")[mResourceBean.getFile_path().split("/").length - 1], mResourceBean.getId(),
                                mResourceBean.getFile_type(), mResourceBean.getTitle(), mResourceBean.getPost_time(), mResourceBean.getIs_official(), mResourceBean.getUser_name());
                        // Each new task replaces the manager's listener with one bound to this
                        // activity, so a finished download updates this screen's label.
                        mApp.getmDownLoadManager().setAllTaskListener(new DownloadManagerListener());
                    } else {
                        Toast.makeText(this, "下载地址不合法", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e1) {
                    // Any exception in this branch, such as a null file_path or a missing token
                    // bean, ends in one generic error toast.
                    ToastUtil.show(mContext, "参数错误,操作失败!");
                }
                break;
            case R.id.iv_detail_bottom_share:
                if (mResourceBean != null && mResourceBean.getId() != null) {
                    String id = mResourceBean.getId();
                    // Missing fields become empty strings, and the share text falls back to the
                    // title when there is no summary.
                    String url = mResourceBean.getUrl() == null ? "" : mResourceBean.getUrl();
                    String title = mResourceBean.getTitle() == null ? "" : mResourceBean.getTitle();
                    String text = mResourceBean.getSummery() == null ? title : mResourceBean.getSummery();
                    String img_url = mResourceBean.getCover_path() == null ? "" : mResourceBean.getCover_path();
                    ShareDataBean mshareData = new ShareDataBean();
                    mshareData.setToken(mApp.getAccessTokenBean().getAccess_token());
                    mshareData.setDodo_post_share_url(AppConfig.DODO_SHARE_URL);
                    mshareData.setDodo_share_log_url(AppConfig.DODO_SHARE_LOG_URL);
                    mshareData.setId(id);
                    mshareData.setType(CommentType.COMMENT_RESOURCE.getName());
                    mshareData.setShare_title_url(url);
                    mshareData.setShare_url(url);
                    mshareData.setShare_title(title);
                    mshareData.setShare_text(text);
                    mshareData.setShare_img_path("");
                    mshareData.setShare_img_url(img_url);
                    // A new popup is built on each tap and anchored at the bottom centre of the
                    // root CoordinatorLayout.
                    mSharePopupWindow = new SharePopupWindow(this, mshareData, "0", null);
                    mSharePopupWindow.showAtLocation(mCoordinatorLayout,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ToastUtil.show(mContext, "参数错误");
                }
                break;
            case R.id.tv_view_resource:
                if (mResourceBean != null) {
                    try {
                        // Exceptions thrown while choosing or launching a viewer become a
                        // preview-error toast instead of a crash.
                        openResource(mResourceBean);
                    } catch (Exception e) {
                        ToastUtil.show(mContext, "参数错误，无法预览资源");
                    }
                } else {
                    ToastUtil.show(mContext, "参数错误，无法预览资源");
                }
                break;

        }
    }

    @Override
    protected void initData() {
        // Nothing is requested when the activity started without extras, but the adapter is still
        // created below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mResourceId = bundle.getString(RES_ID);
            mResourceTitle = bundle.getString(RES_TITLE);
            // Titles longer than 12 characters pass through AppTools.subTextString with 22 before
            // reaching the toolbar. The full title stays in mResourceTitle for the collapsed app
            // bar.
            if(mResourceTitle.length()>12){
                initToolBar(AppTools.subTextString(mResourceTitle,22));
            }else {
                initToolBar(mResourceTitle);
            }
            if (mResourceId != null && mResourceId.length() > 0) {
                if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                    // Sends two detail requests, the second with AppTools.getRefPage() as a
                    // string. Both are handled by onGetResouceSucceed, so whichever response is
                    // handled last sets mResourceBean.
                    mPresenter.getResourceDetail(mApp.getAccessTokenBean().getAccess_token(), mResourceId, null);
                    mPresenter.getResourceDetail(mApp.getAccessTokenBean().getAccess_token(), mResourceId, AppTools.getRefPage() + "");
                    // Comments are requested only when there is a token and a non-empty id,
                    // starting from mCurrPage, which is 1 at this point.
                    getCommentList(mCurrPage);
                }
            }
        }
        // mDataList and mAdapter are created after the requests are sent.
        // onGetResouceCommentSucceed uses both, so it relies on the response arriving after
        // initData returns.
        initAdapter();
    }

    private void getCommentList(int page) {
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            // Page size is fixed at "10", the same number onBGARefreshLayoutBeginLoadingMore
            // multiplies by to decide whether another page exists.
            mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(), "10", page + "", CommentType.COMMENT_RESOURCE.getName(), mResourceId);
        }
    }

    private void initAdapter() {
        mDataList = new ArrayList<CommentBean>();
        mAdapter = new CommentListAdapter(mDataList, mContext);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected ResourceDetailPresenter onCreatePresenter() {
        return new ResourceDetailPresenter(this);
    }

    /**
     * Entry point that packs the id and title under RES_ID and RES_TITLE, where initData reads
     * them.
     */
    public static void startActivity(Activity fromActivity, String res_id, String res_title) {
        Intent intent = new Intent(fromActivity, ResourceDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(RES_ID, res_id);
        bundle.putString(RES_TITLE, res_title);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * Fills the header from mResourceBean and does nothing until a detail response has set it.
     */
    public void showResource() {
        if (mResourceBean != null) {
            mTvTitle.setText(mResourceBean.getTitle());
            mTvDown.setText(mResourceBean.getDownload_count() + "");
            mTvView.setText(mResourceBean.getView_count() + "");
            mTvType.setText(String.format(getString(R.string.resource_file_type), mResourceBean.getFile_type()));
            // file_size goes through Long.valueOf before formatting, so a non-numeric size throws
            // here.
            mTvSize.setText(String.format(getString(R.string.resource_file_size), AppTools.getDataSize(Long.valueOf(mResourceBean.getFile_size()).longValue())));
            mTvTime.setText(String.format(getString(R.string.resource_upload_time), AppTools.getTimeOfDate(mResourceBean.getPost_time(), "年月日")));
            mTvUser.setText(String.format(getString(R.string.resource_upload), mResourceBean.getUser_name()));

            // 判断是否已经下载
            if (AppTools.cheakFileDownload(mResourceBean)) {
                Drawable img = getResources().getDrawable(R.mipmap.icon_already_load);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                mTvLoad.setCompoundDrawables(null, img, null, null);
                mTvLoad.setText(R.string.has_download);
            }
            AppTools.loadImg(this, mResourceBean.getCover_path(), mResourceCover, R.mipmap.res_icon_unknown);
            // A blank summary hides mTvDetail. A summary that lays out to more than three lines
            // moves to the collapsible ExpandTextView instead.
            if (mResourceBean.getSummery() != null) {
                if (mResourceBean.getSummery().toString().trim().length() < 1) {
                    mTvDetail.setVisibility(View.GONE);
                }
                mTvDetail.setText(mResourceBean.getSummery().toString());
                if (mTvDetail.getLineCount() > 3) {
                    mExpandTextView.setContent(mResourceBean.getSummery().toString());
                    mTvDetail.setVisibility(View.GONE);
                    mExpandTextView.setVisibility(View.VISIBLE);
                }
            }
            // avg_score is halved before conversion; for example, an average of 7 reaches
            // ScoreConfig.getStar as 3.5.
            mRatingBar.setStar(ScoreConfig.getStar((float) (mResourceBean.getAvg_score() / 2.0)));

            // 是否收藏图片切换
            mImgCollection.setSelected(false);
            if (mResourceBean.getIs_fav() == 1) {
                mImgCollection.setSelected(true);
            } else {
                mImgCollection.setSelected(false);
            }
        }
    }

    @Override
    public void onGetResouceSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if (data != null && data.getData() != null) {
            // The generic payload is cast to ResourceBean, so any other payload type throws
            // ClassCastException.
            mResourceBean = (ResourceBean) data.getData();
            //显示基本信息
            showResource();
        }
    }

    @Override
    public void onGetResouceCommentSucceed(BaseBean<Object> data) {
        checkResultData(data);
        mTotal = data.getTotal();
        // Page 1 (any mCurrPage below 2) replaces the list, while later pages append to it.
        if (mCurrPage < 2) {
            mDataList.clear();
        }
        if (data != null && data.getData() != null) {
            mTotal = data.getTotal();
            mDataList.addAll((ArrayList<CommentBean>) data.getData());
            // The empty state appears only when the first page returns no comments; any comments
            // bring the content back.
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            if (mDataList.size() < 1 &&mCurrPage==1) {
                mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_comment);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null,null,null,null);
            }
        }
        // Ends both refresh states on every successful response, whichever one was in progress.
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onCollectionResouceSucceed(BaseBean<Object> data) {
        checkResultData(data);
        // Flipping is_fav here makes the next tap on the collect button send the opposite request.
        mResourceBean.setIs_fav(1);
        mImgCollection.setSelected(true);
        ToastUtil.show(mContext, "收藏成功");
    }

    @Override
    public void onDelCollectionResouceSucceed(BaseBean<Object> data) {
        checkResultData(data);
        mResourceBean.setIs_fav(0);
        mImgCollection.setSelected(false);
        ToastUtil.show(mContext, "取消收藏");
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Every failure shows the generic error toast. Collection failures also get a second,
        // specific toast.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
        if (functionName.equals("addCollection")) {
            ToastUtil.show(mContext, "收藏失败");
        }
        if (functionName.equals("delCollection")) {
            ToastUtil.show(mContext, "取消收藏失败");
        }
        if (functionName.equals("getCommentList")) {
            // On page 1 a failure replaces the list with a full-page state: an error view with
            // tap-to-retry when the network is up, a network-error view otherwise. On later pages
            // it shows only a toast.
            if (AppTools.isNetworkAvailable(this)) {
                if (mCurrPage == 1) {
                    mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                    ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.tv_content)).setCompoundDrawables(null,null,null,null);
                    mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getCommentList(mCurrPage);
                        }
                    });
                } else {
                    ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
                }
            } else {
                if (mCurrPage == 1) {
                    mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
                    ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).findViewById(R.id.tv_net_error)).setCompoundDrawables(null,null,null,null);
                } else {
                    ToastUtil.show(mContext, R.string.net_error_please_check);
                }
            }
            // Steps the counter back so the next load-more asks for the failed page again. For
            // example, a failure fetching page 3 leaves mCurrPage at 2, and the next load-more
            // requests page 3.
            if (mCurrPage > 1) {
                mCurrPage--;
            }
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onFinish() {
        // Dismisses after every request, while onStarted shows the dialog only for
        // getResourceDetail.
        mLoadingDialog.dismiss();
    }

    @Override
    public void onStarted(String functionName) {
        if (functionName.equals("getResourceDetail")) {
            mLoadingDialog.show();
        }
    }

    //打开一个文件
    public void openResource(ResourceBean resourceBean) {
        // Requires a file type; without one nothing happens. Once past this check, having no
        // network stops every type, images included, with a toast.
        if (resourceBean != null && resourceBean.getFile_type() != null) {

            // 文件类型选择
            int fileType = 1;
            try {
                fileType = FileTypeConfig.FILE_TYPE_MAP.get(resourceBean.getFile_type());
            } catch (Exception e) {
            }
            if (!AppTools.isNetworkAvailable(mContext)) {
                ToastUtil.show(mContext, "请检查网络环境是否正常");
                return;
            }
            // Document types 1 to 4 share one path through openFile; video, archive and image each
            // have their own handling.
            switch (fileType) {
                case 1:
                    // word
                case 2:
                    // Excel
                case 3:
                    // ppt
                case 4:
                    // pdf
                    openFile(resourceBean.getFile_path());
                    break;
                case 5:
                    // video
                    try {
                        // As with downloads, network type 2 asks for confirmation before playing.
                        // The remote file_path is passed to the player three times.
                        if (AppTools.getNetype(mContext) == 2) {
                            new AlertDialog(mContext).builder().setTitle("正在使用非WiFi网络，继续播放吗？").setCancelable(false).
                                    setPositiveButton("播放", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PlayerActivity.startActivity(ResourceDetailActivity.this, resourceBean.getTitle(), resourceBean.getCover_path(), null, resourceBean.getFile_path(), resourceBean.getFile_path(), resourceBean.getFile_path());
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                            return;
                        }
                        PlayerActivity.startActivity(this, resourceBean.getTitle(), resourceBean.getCover_path(), null, resourceBean.getFile_path(), resourceBean.getFile_path(), resourceBean.getFile_path());
                    } catch (Exception e) {
                        ToastUtil.show(mContext, R.string.source_err);
                    }
                    break;
                case 6:
                    // zip
                    ToastUtil.show(mContext, "此类型不支持预览，请下载");
                    break;
                case 7:
                    // jpg
                    ArrayList<String> photoPath = new ArrayList<>();
                    photoPath.add(resourceBean.getFile_path());
                    DoDoPhotoViewActivity.startActivity(this, photoPath, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the remote document only when all three permissions are granted. RxPermissions.request
     * emits a single true in that case and false if any permission is refused.
     */
    public void openFile(final String filePath) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            FileDisplayActivity.show(mContext, filePath);
                        } else {
                            ToastUtil.show(mContext, "需要访问手机存储权限！");
                        }
                    }
                });
    }

    /**
     * Caches PDFs under a name built from the MD5 of the URL: CACHE_PDF_PATH + md5(path) + ".pdf".
     * On a cache miss it starts a download and leaves mPdfFileKey set, so the DownLoadFileEvent
     * handler opens the file when that path is reported. On a hit it opens the cached file at
     * once.
     */
    private void openPdf(String pdf_path) {
        if (pdf_path != null && !pdf_path.equals("")) {
            mPdfFileKey = FilePathConfig.CACHE_PDF_PATH + AppTools.md5(pdf_path) + ".pdf";
            if (!AppTools.fileIsExists(mPdfFileKey)) {
                try {
                    AppTools.DownloadFile(this, pdf_path, mPdfFileKey);
                } catch (Exception e) {
                    ToastUtil.show(mContext, R.string.source_err);
                }
            } else {
                String title = mPdfFileKey;
                if (mResourceBean != null && mResourceBean.getTitle() != null) {
                    title = mResourceBean.getTitle();
                }
                try {
                    MuPDFActivity.startActivity(this, mPdfFileKey, title);
                } catch (Exception e) {
                    ToastUtil.show(mContext, R.string.source_err);
                }
            }
        } else {
            ToastUtil.show(mContext, R.string.source_err);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(DownLoadFileEvent event) {

        // Ignores events for other files; only an event whose path equals the pending, non-empty
        // mPdfFileKey continues.
        if (mPdfFileKey != null && event.getFile_path() != null && event.getFile_path().equals(mPdfFileKey) && !mPdfFileKey.equals("")) {
            // Only keys ending in .pdf, compared case-insensitively, open in MuPDF; other
            // extensions get an unsupported-type toast.
            if (mPdfFileKey.toLowerCase().endsWith(".pdf")) {
                String title = mPdfFileKey;
                try {
                    if (mResourceBean != null && mResourceBean.getTitle() != null) {
                        title = mResourceBean.getTitle();
                    }
                } catch (Exception e) {
                    ToastUtil.show(mContext, R.string.source_err);
                    return;
                }
                try {
                    MuPDFActivity.startActivity(this, mPdfFileKey, title);
                } catch (Exception e) {

                }

            } else {
                ToastUtil.show(mContext, "不支持的文件类型");
            }
        }
    }
    @Subscribe
    public void onEventMainThread(CommentEvent event) {
        // Only resource comments trigger a reload: the page counter resets to 1 and the list is
        // requested again.
        if (event.getType().equals(CommentType.COMMENT_RESOURCE.getName())) {
            mCurrPage = 1;
            getCommentList(AppTools.getRefPage());
            // A negative score is ignored. Otherwise the stored score is updated, and the comment
            // button passes it to the next comment screen.
            if (event.getScore() >= 0) {
                mResourceBean.setScore(event.getScore());
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Left empty because pull-down refresh is disabled in onCreate.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // More pages exist while mTotal exceeds the comments already requested. With mTotal 25,
        // page 2 gives 25 > 20 and loads page 3, while page 3 gives 25 > 30, which is false, and
        // stops. Returning true keeps the footer loading until the comment callbacks end it.
        if (mTotal > mCurrPage * 10) {
            mCurrPage++;
            getCommentList(mCurrPage);
            return true;
        } else {
            refreshLayout.endLoadingMore();
            return false;
        }
    }
    /**
     * Installed with setAllTaskListener, so it gets events for every task the manager runs; only
     * onSuccess and onError react.
     */
    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStart(SQLDownLoadInfo downloadInfo) {
        }

        @Override
        public void onProgress(SQLDownLoadInfo downloadInfo, boolean isSupportBreakpoint) {
        }

        @Override
        public void onStop(SQLDownLoadInfo downloadInfo, boolean isSupportBreakpoint) {

        }

        @Override
        public void onSuccess(SQLDownLoadInfo downloadInfo) {
            // Only the finished task whose id matches the shown resource updates the label, which
            // turns the download button into an open button.
            if (downloadInfo.getId().equals(mResourceBean.getId())) {
                Drawable img = getResources().getDrawable(R.mipmap.icon_already_load);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                mTvLoad.setCompoundDrawables(null, img, null, null);
                mTvLoad.setText(R.string.has_download);
            }
        }


        @Override
        public void onError(SQLDownLoadInfo downloadInfo) {
            // Shows the same toast for any task's error, including tasks for other resources.
            ToastUtil.show(mContext, R.string.source_err);
        }

    }

}
