package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the X5 browser core (not served): there is no X5 core to load, so initialising
 * reports on the main looper that the core is done and that the X5 view is not available
 * (the stand-in {@link WebView} is Android's own).
 */
public final class QbSdk {

    private QbSdk() {
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    /** Answers of initX5Environment. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5Core is false: the system WebView is used. */
        void onViewInitFinished(boolean isX5Core);
    }
}
