package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 browser core's WebChromeClient (not served): Android's WebChromeClient
 * under the X5 name; its callbacks take android.webkit.WebView.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
