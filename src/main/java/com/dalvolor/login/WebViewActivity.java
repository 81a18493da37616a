/*
 * Opens a single URL in a WebView inside this app; startActivity packs the url and title into the
 * intent, onCreate reads them back, wires the two bar buttons and loads the page, and back steps
 * through page history before closing.
 */
package com.dalvolor.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页（注册、找回密码）
 * <p>
 * A plain web page under a bar with "back" (back in the page history, or close when there is
 * none), the title and "close".
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * Extra keys shared by startActivity and onCreate; both must use the same strings or the page
     * and title arrive as null.
     */
    private static final String URL = "url";
    private static final String TITLE = "title";

    private WebView mWebView;

    public static void startActivity(Activity context, String url, String title) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(URL, url);
        starter.putExtra(TITLE, title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TextView tvTitle = (TextView) findViewById(R.id.tv_web_title);
        mWebView = (WebView) findViewById(R.id.web_view);
        findViewById(R.id.tv_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the bar button and the system back key behave
                // alike.
                onBackPressed();
            }
        });
        findViewById(R.id.tv_web_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra(TITLE);
        tvTitle.setText(title == null ? "" : title);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Links stay in this screen.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the load was handled here; without this
                // override a tapped link could be handed to an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra(URL);
        // Without a url the activity shows a blank page under the bar.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView; it must not be used after this call.
        mWebView.destroy();
        super.onDestroy();
    }
}
