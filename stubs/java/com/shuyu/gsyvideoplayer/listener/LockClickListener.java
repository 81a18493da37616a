package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Stand-in for the GSYVideoPlayer library (not served): told when the fullscreen lock button is
 * tapped; lock is the new state.
 */
public interface LockClickListener {

    void onClick(View view, boolean lock);
}
