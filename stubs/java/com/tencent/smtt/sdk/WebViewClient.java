package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 browser core's WebViewClient (not served): Android's WebViewClient under
 * the X5 name; its callbacks take android.webkit.WebView.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
