package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the X5 browser core's WebView (not served): Android's own WebView under the X5
 * name; loadUrl, getSettings, setWebViewClient, canGoBack, goBack and the rest are Android's.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
