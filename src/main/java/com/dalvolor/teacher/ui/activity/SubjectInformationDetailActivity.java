/*
 * Shows one information article with its comment list. initData reads the id that startActivity
 * put in the intent, then asks the presenter for the article and for the first page of comments.
 * Answers come back through the View callbacks: onSucceed stores the article and showBlogDetail
 * draws it, while onCommentListSucceed replaces or extends the comments. mCurrPage and mTotal
 * drive paging: page 1 replaces the list and higher pages append. The bottom bar handles like,
 * comment and share, and it slides away while the content scrolls down.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.QueationTagAdapter;
import com.dalvolor.teacher.adapter.recycleview.CommentListAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.InfomationBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.config.CommentType;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.event.CommentEvent;
import com.dalvolor.teacher.mvp.contract.InformationDetailContract;
import com.dalvolor.teacher.mvp.presenter.InformationDetailPresenter;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.DensityUtil;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.dodoshare.ShareDataBean;
import com.dodoshare.SharePopupWindow;
import com.zzhoujay.richtext.RichTextConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import zhouyou.flexbox.widget.TagFlowLayout;

public class SubjectInformationDetailActivity extends BaseActivity<InformationDetailPresenter> implements InformationDetailContract.View<BaseBean<Object>> , BGARefreshLayout.BGARefreshLayoutDelegate{
    /**
     * Extra key written by startActivity and read back by initData.
     */
    private static String INFORMATION_ID = "para_information_id";

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    @Bind(R.id.refresh_layout)
    BGARefreshLayout mRefreshLayout;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.tv_user_name)
    TextView mTvUserName;

    @Bind(R.id.iv_user_icon)
    ImageView mImgUserIcon;

    @Bind(R.id.tv_time)
    TextView mTvTime;

    @Bind(R.id.tv_views)
    TextView mTvViews;

    @Bind(R.id.tv_content)
    WebView mWebContent;

    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    @Bind(R.id.ll_detail_bottom)
    FrameLayout llDetailBottom;

    @Bind(R.id.nsv_scroller)
    NestedScrollView nsvScroller;

    @Bind(R.id.ll_view)
    TextView mView;

    @Bind(R.id.img_like)
    TextView mTvLike;

    @Bind(R.id.ll_detail)
    LinearLayout mLlDetail;

    @Bind(R.id.cl_main)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.flow_layout)
    TagFlowLayout mTagFlowLayout;

    private SharePopupWindow mSharePopupWindow;

    private ArrayList<String> mTagDataList;

    private List<String> selectItems;

    private InfomationBean mInfoBean;
    private String mInformationId;

    private CommentListAdapter mAdapter;
    private ArrayList<CommentBean> mDataList;

    private RichTextConfig.RichTextConfigBuild richText;

    /**
     * True while the bottom bar sits at its resting position, so the scroll listener animates only
     * when the scroll direction changes.
     */
    private boolean isBottomShow = true;
    /**
     * One-based page of comments last requested; 1 means the next response replaces the list
     * instead of appending to it.
     */
    private int mCurrPage = 1;
    /**
     * Total comment count from the last list response, compared with mCurrPage * 10 to decide
     * whether another page exists.
     */
    private Long mTotal = 0L;
    /**
     * Set in onPause so that onResume knows the article must be redrawn.
     */
    private boolean isPause = false;

    WindowManager wm;
    private QueationTagAdapter mTagAdapter;
    /**
     * Display height in pixels, read once in onCreate and used after comments load to decide
     * whether mView appears.
     */
    int height;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh layout is already used here, so it must be bound by the time super.onCreate
        // returns.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setPullDownRefreshEnable(true);
        initRefresh(savedInstanceState,mRefreshLayout);
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        height = wm.getDefaultDisplay().getHeight();

    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_information_detail);
    }

    @Override
    protected void initView() {
        initTitleBar();
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        initScoolBottomBar();

        // A tap on a comment opens the reply screen for it. The position indexes the adapter's
        // current data, which is mDataList.
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentReplyActivity.startActivity(SubjectInformationDetailActivity.this,
                        mInformationId,mAdapter.getData().get(position).getId(), CommentType.COMMENT_INFORMATION.getName());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    protected void initRefresh(Bundle savedInstanceState, BGARefreshLayout mRefreshLayout) {
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);

        // The holder was built with load-more enabled, so dragging past the end of the list calls
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The left image of the title bar acts as the back button.
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener(){
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
    }

    private void initScoolBottomBar(){
        //底部控制详情脚部显示问题
        nsvScroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A positive delta means the content moved toward its end: the bar slides down by
                // its own height, off screen. A negative delta brings it back to 0, and a zero
                // delta leaves it alone. Example: oldScrollY 400 and scrollY 420 give 20, which
                // hides the bar.
                if ((scrollY - oldScrollY) > 0) {
                    if(isBottomShow) {
                        isBottomShow = false;
                        llDetailBottom.animate().translationY(llDetailBottom.getHeight());
                    }
                } else if ((scrollY - oldScrollY) < 0) {
                    if(!isBottomShow) {
                        isBottomShow = true;
                        llDetailBottom.animate().translationY(0);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, including the first, the scroller jumps back to the top after a 200 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                nsvScroller.fullScroll(ScrollView.FOCUS_UP);
            }
        },200);


        // onPause reloaded the WebView, so on return the whole article is redrawn from the stored
        // mInfoBean. On first start isPause is false, and drawing waits for onSucceed.
        if (isPause) {
            showBlogDetail();
            isPause = false;
        }
    }

    @Subscribe
    public void onEventMainThread(CommentEvent msg) {
        // Resetting the page counter to 1 makes onCommentListSucceed clear the list rather than
        // append to it when the new comments arrive.
        mCurrPage = 1;
        getCommentData(AppTools.getRefPage());
    }

    @Override
    protected void initData() {
        // Adapters and their backing lists are created first so that they exist before any
        // response callback uses them.
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            mInformationId = bundle.getString(INFORMATION_ID);
            // Without the id extra nothing is requested, and the screen stays empty.
            if (mInformationId != null) {
                mPresenter.getInfoemationDetail(mApp.getAccessTokenBean().getAccess_token(), mInformationId, AppTools.getRefPage()+"");
                getCommentData(mCurrPage);
            }
        }
    }

    private void initAdapter(){
        mTagDataList = new ArrayList<>();
        mTagAdapter = new QueationTagAdapter(this, mTagDataList,selectItems);
        mTagFlowLayout.setAdapter(mTagAdapter);

        mDataList = new ArrayList<>();
        mAdapter = new CommentListAdapter(mDataList,mContext);
        mRvList.setAdapter(mAdapter);
    }

    private void getCommentData(int page){
        // Nothing is requested unless both the id and an access token exist. The page size is
        // fixed at "10", the same 10 used by the load-more check.
        if(mInformationId != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getCommentList(mApp.getAccessTokenBean().getAccess_token(), "10", page+"",
                    CommentType.COMMENT_INFORMATION.getName(), mInformationId);
        }
    }

    @Override
    protected InformationDetailPresenter onCreatePresenter() {
        return new InformationDetailPresenter(this);
    }

    public static void startActivity(Activity fromActivity,String information_id){
        Intent intent = new Intent(fromActivity,SubjectInformationDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(INFORMATION_ID,information_id);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        richText = null;
    }

    private void showBlogDetail() {
        if (mInfoBean != null) {
            // Html.fromHtml(...).toString() turns tags and entities in the title into plain text.
            mTvTitle.setText(Html.fromHtml(mInfoBean.getTitle()).toString());
            mWebContent.setWebChromeClient(new WebChromeClient());
            mWebContent.getSettings().setDomStorageEnabled(true);
            mWebContent.getSettings().setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mWebContent.getSettings().setAllowFileAccessFromFileURLs(false);
                mWebContent.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            mWebContent.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    sslErrorHandler.cancel();//证书校验失败时不再加载网页
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(url.contains(AppConfig.BLOG_HTTPS)){
                        String tmpurl =  url.replace(AppConfig.BLOG_HTTPS, AppConfig.BLOG_HTTP);
                        url = tmpurl;
                    }
                    //交给系统中的其他应用打开链接
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
            });
            mWebContent.getSettings().setJavaScriptEnabled(true);//设置WebView可以使用JavaScript渲染
            AppTools.getHtmlContent(mInfoBean.getContent());
            // The body passes through two AppTools transforms before loading.
            String content = AppTools.getHtmlContent(mInfoBean.getContent());
            content = AppTools.getHtmlContentVideoSize(content);
            // With the assets folder as the base URL, relative references in the HTML resolve
            // against the app's assets. The history URL is empty.
            mWebContent.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", "");

            mTvUserName.setText(mInfoBean.getUser_name());
            AppTools.loadCircleImg(mContext, mInfoBean.getUser_avatar(), mImgUserIcon);
            mTvTime.setText(AppTools.getDataYMD(mInfoBean.getPost_time()));

            // The check is strictly greater, so exactly 10000 views still shows "10000". Larger
            // counts are divided by 10000 and shown with the ten-thousand character appended.
            if (mInfoBean.getView_count() > 10000) {
                mTvViews.setText(String.format(getString(R.string.activity_study_views), (mInfoBean.getView_count() / 10000 + "万")));
            } else {
                mTvViews.setText(String.format(getString(R.string.activity_study_views), mInfoBean.getView_count() + ""));
            }

            // The selected state mirrors is_like: 1 selects the icon, and any other value leaves
            // it unselected.
            mTvLike.setSelected(false);
            if(mInfoBean.getIs_like() == 1){
                mTvLike.setSelected(true);
            }else {
                mTvLike.setSelected(false);
            }
            // The tag list is replaced only when the article has tags. With none, the list keeps
            // its earlier content.
            if (mInfoBean.getTags() != null && mInfoBean.getTags().size()>0){
                mTagDataList.clear();
                for (int i=0;i<mInfoBean.getTags().size();i++){
                    mTagDataList.add(mInfoBean.getTags().get(i).getName());
                }
                mTagAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.iv_detail_bottom_like,R.id.iv_detail_bottom_comment,R.id.iv_detail_bottom_share})
    public void Onclick(View v) {
        switch(v.getId()) {
            case R.id.iv_detail_bottom_like:
                // This branch needs the article id and a token. is_like 0 sends addLike, 1 sends
                // delLike, and any other value sends nothing. Local state changes only when the
                // server answers, in onAddLikeSucceed or onDelLikeSucceed.
                if(mInfoBean != null && mInfoBean.getId() != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
                    if (mInfoBean.getIs_like() == 0) {
                        mPresenter.addLike(mApp.getAccessTokenBean().getAccess_token(), CommentType.COMMENT_INFORMATION.getName(), mInfoBean.getId());
                    }else if(mInfoBean.getIs_like() == 1){
                        mPresenter.delLike(mApp.getAccessTokenBean().getAccess_token(), CommentType.COMMENT_INFORMATION.getName(), mInfoBean.getId());
                    }
                }else {
                    ToastUtil.show(mContext,"参数错误");
                }
                break;
            case R.id.iv_detail_bottom_comment:
                if(mInformationId != null){
                    CommentActivity.startActivity(this,mInformationId,-1,CommentType.COMMENT_INFORMATION.getName());
                }
                break;
            case R.id.iv_detail_bottom_share:
                // Missing fields fall back: URL and title become empty, and the share text uses
                // the title when the content is null. Example: content null and title "A" gives
                // share text "A". Both image fields stay empty. The popup is anchored at the
                // bottom centre of the coordinator layout.
                if(mInfoBean != null && mInfoBean.getId() != null) {
                    String id = mInfoBean.getId();
                    String url = "";
                    if (mInfoBean.getUrl() != null){
                        url = mInfoBean.getUrl();
                    }
                    String share_title = "";
                    if (mInfoBean.getTitle() != null){
                        share_title = mInfoBean.getTitle();
                    }

                    String share_text = "";
                    if (mInfoBean.getContent() != null){
                        share_text = mInfoBean.getContent();
                    }else {
                        share_text = share_title;
                    }

                    String bitmap = "";
                    String img_url = "";
                    ShareDataBean mshareData = new ShareDataBean();
                    mshareData.setToken(mApp.getAccessTokenBean().getAccess_token());
                    mshareData.setDodo_post_share_url(AppConfig.DODO_SHARE_URL);
                    mshareData.setDodo_share_log_url(AppConfig.DODO_SHARE_LOG_URL);
                    mshareData.setId(id);
                    mshareData.setType(CommentType.COMMENT_RESEARCH_INFO.getName());
                    mshareData.setShare_title_url(url);//分享时标题是否添加
                    mshareData.setShare_url(url); //分享后，访问路径
                    mshareData.setShare_title(share_title);
                    mshareData.setShare_text(share_text);
                    mshareData.setShare_img_path(bitmap);
                    mshareData.setShare_img_url(img_url);

                    mSharePopupWindow  = new SharePopupWindow(this,mshareData,"0",null);
                    mSharePopupWindow.showAtLocation(mCoordinatorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                }else {
                    ToastUtil.show(mContext,"参数错误");
                }
                break;
        }
    }

    @Override
    public void onStarted(String methodName) {
        // The loading dialog appears only for the detail request, matched by its exact method
        // name, while onFinish dismisses it after any request.
        if(methodName.equals("getInfoemationDetail")) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if(data != null && data.getData() != null) {
            // The payload is cast straight to InfomationBean, so this callback must only receive
            // detail responses.
            mInfoBean = (InfomationBean) data.getData();
            showBlogDetail();
        }
    }

    @Override
    public void onCommentListSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if(data != null && data.getData() != null) {
            mTotal = data.getTotal();
            // Example: after a refresh, mCurrPage is 1, so old comments are cleared before the new
            // page is added. For page 2 the new comments are appended.
            if(mCurrPage == 1){
                mDataList.clear();
            }
            mDataList.addAll((Collection<CommentBean>) data.getData());
            mAdapter.notifyDataSetChanged();
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    // After 100 ms the layout has its new height, and mView appears only when the
                    // detail block's height falls between the screen height minus 100 dp and minus
                    // 45 dp. Example: with a 1920 px screen and those margins at 300 and 135 px,
                    // heights from 1621 to 1784 show it.
                    if(mDataList.size()>0 && mLlDetail.getHeight()>(height-DensityUtil.dip2px(mContext,100)) && mLlDetail.getHeight()<(height-DensityUtil.dip2px(mContext,45))){
                        mView.setVisibility(View.VISIBLE);
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onAddLikeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if(data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if(result.isStatus()){
                // is_like becomes 1, so the next tap on the like button sends delLike. A false
                // status leaves the state unchanged and shows a toast.
                mInfoBean.setIs_like(1);
                mTvLike.setSelected(true);
            }else {
                ToastUtil.show(mContext,"添加喜欢失败");
            }
        }
    }

    @Override
    public void onDelLikeSucceed(BaseBean<Object> data) {
        checkResultData(data);
        if(data != null && data.getData() != null) {
            ResultBean result = (ResultBean) data.getData();
            if(result.isStatus()){
                // is_like becomes 0, so the next tap sends addLike again.
                mInfoBean.setIs_like(0);
                mTvLike.setSelected(false);
            }else {
                ToastUtil.show(mContext,"取消喜欢失败");
            }
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // The message shown is chosen by the name of the failed function.
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext,functionName));
    }

    @Override
    public void onFinish() {
        // Both refresh indicators are ended whichever request finished, so neither keeps spinning
        // after a failure.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        mLoadingDialog.dismiss();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down reloads only comment page 1; the article itself is not requested again.
        mCurrPage = 1;
        getCommentData(mCurrPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example with 25 comments: on page 1, 25 > 10, so page 2 loads. On page 2, 25 > 20, so
        // page 3 loads. On page 3, 25 > 30 is false, so the toast shows and loading more stops. On
        // page 1 with no further pages, no toast is shown.
        if(mTotal > mCurrPage * 10){
            mCurrPage ++;
            getCommentData(mCurrPage);
            return true;
        }else {
            if(mCurrPage > 1) {
                ToastUtil.show(mContext, R.string.no_data);
            }
            refreshLayout.endLoadingMore();
            return false;
        }
    }

    @Override
    public void onPause() {
        isPause = true;
        // Reloading here, together with isPause, makes onResume redraw the article when the screen
        // returns.
        mWebContent.reload();
        super.onPause();
    }
}
