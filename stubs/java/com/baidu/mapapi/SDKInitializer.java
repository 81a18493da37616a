package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK (not served): there is no map engine to start, so initialising
 * does nothing.
 */
public final class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
