/*
 * Shows one web page in an X5 WebView. initData reads the address, title and share flag from the
 * extras built by startActivity, sets up the title bar and loads the page. The title bar's right
 * text calls share, which fills a ShareDataBean from the page and the access token and shows
 * SharePopupWindow anchored to mLytContent. Back, from the title bar or the device, first walks
 * back through the page history; onDestroy frees the WebView.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.config.CommentType;
import com.dalvolor.teacher.view.CustomTextView;
import com.dodoshare.ShareDataBean;
import com.dodoshare.SharePopupWindow;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页
 * <p>
 * Shows a web page (banner links, the class test records, the student devices) under the title
 * bar; back goes back in the page history before it closes the screen. Pages opened as shareable
 * (the default) get a "share" entry in the title bar; pages whose address holds the teacher's own
 * id are opened with share off.
 */
public class X5WebViewActivity extends BaseActivity {

    /**
     * Extra keys written by startActivity and read by initData.
     */
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String CAN_SHARE = "can_share";

    private CustomTextView mTitleBar;
    private WebView mWebView;
    private LinearLayout mLytContent;
    private String mUrl;
    private String mTitle;
    private SharePopupWindow mSharePopupWindow;

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_x5_web_view);
    }

    @Override
    protected void initView() {
        mTitleBar = (CustomTextView) findViewById(R.id.title_bar);
        mWebView = (WebView) findViewById(R.id.web_view);
        mLytContent = (LinearLayout) findViewById(R.id.lyt_content);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on; wide viewport with overview mode fits wide pages to
        // the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside this screen instead of the browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Defaults to shareable when the extras are missing or lack the flag.
        boolean canShare = true;
        if (bundle != null) {
            mUrl = bundle.getString(URL);
            mTitle = bundle.getString(TITLE);
            canShare = bundle.getBoolean(CAN_SHARE, true);
        }
        initTitleBar(canShare);
        // With no address, only the title bar is shown.
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    private void initTitleBar(boolean canShare) {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // A missing title shows as empty text.
        mTitleBar.getCenterTv().setText(mTitle == null ? "" : mTitle);
        if (canShare) {
            mTitleBar.getRightTv().setText(R.string.web_share);
            mTitleBar.getRightTv().setVisibility(View.VISIBLE);
        } else {
            // Hidden share text cannot be clicked, so share is not reached for these pages.
            mTitleBar.getRightTv().setVisibility(View.GONE);
        }
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                // Goes through this class's onBackPressed, so the left icon also steps back in the
                // page history.
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                share();
            }
        });
    }

    /**
     * Shares the page: its address and its title.
     */
    private void share() {
        // Without an address or an access token, nothing happens and no message is shown.
        if (mUrl == null || mApp.getAccessTokenBean() == null) {
            return;
        }
        // The page title is used for both the share title and the share text.
        String title = mTitle == null ? "" : mTitle;
        ShareDataBean shareData = new ShareDataBean();
        shareData.setToken(mApp.getAccessTokenBean().getAccess_token());
        shareData.setDodo_post_share_url(AppConfig.DODO_SHARE_URL);
        shareData.setDodo_share_log_url(AppConfig.DODO_SHARE_LOG_URL);
        // Every page is shared with an empty id and the resource comment type.
        shareData.setId("");
        shareData.setType(CommentType.COMMENT_RESOURCE.getName());
        shareData.setShare_title_url(mUrl);
        shareData.setShare_url(mUrl);
        shareData.setShare_title(title);
        shareData.setShare_text(title);
        // No image is shared, so both image fields are empty strings.
        shareData.setShare_img_url("");
        shareData.setShare_img_path("");
        mSharePopupWindow = new SharePopupWindow(this, shareData, "0", null);
        // The popup is anchored to the content layout, at the bottom centre.
        mSharePopupWindow.showAtLocation(mLytContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Steps back while the page has history; only then does the screen close.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Frees the WebView's resources before the activity's own teardown.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Opens a shareable page.
     */
    public static void startActivity(Activity fromActivity, String url, String title) {
        // The three-argument form always opens the page as shareable.
        startActivity(fromActivity, url, title, true);
    }

    /**
     * @param canShare false for pages that must not be shared (their address holds the user id)
     */
    public static void startActivity(Activity fromActivity, String url, String title, boolean canShare) {
        Intent intent = new Intent(fromActivity, X5WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        // Stored as a boolean extra; initData reads it back with true as the default.
        bundle.putBoolean(CAN_SHARE, canShare);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }
}
