package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for the GSYVideoPlayer library (not served): turns the activity between portrait and
 * landscape, by a tap (resolveByClick) or, while enabled, by following the device's rotation.
 */
public class OrientationUtils {

    private final Activity mActivity;
    private final OrientationEventListener mListener;
    /** 0 portrait, 1 landscape, 2 reverse landscape, as last requested here. */
    private int mScreenType;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        mActivity = activity;
        mListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (rotation <= 30 || rotation >= 330) {
                    request(0);
                } else if (rotation >= 230 && rotation <= 310) {
                    request(1);
                } else if (rotation >= 50 && rotation <= 130) {
                    request(2);
                }
            }
        };
    }

    private void request(int screenType) {
        if (screenType == mScreenType) {
            return;
        }
        mScreenType = screenType;
        mActivity.setRequestedOrientation(screenType == 0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : screenType == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /** Starts or stops following the device's rotation. */
    public void setEnable(boolean enable) {
        if (enable) {
            mListener.enable();
        } else {
            mListener.disable();
        }
    }

    /** Landscape when portrait, portrait otherwise. */
    public void resolveByClick() {
        request(mScreenType == 0 ? 1 : 0);
    }

    /** Back to portrait if this turned the activity to landscape. */
    public void backToProtVideo() {
        request(0);
    }

    /** Stops following the device's rotation for good. */
    public void releaseListener() {
        mListener.disable();
    }
}
