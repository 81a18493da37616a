package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the GSYVideoPlayer library (not served): base of the player views. It remembers the
 * player currently shown in window fullscreen; no media is played.
 */
public abstract class GSYVideoPlayer extends FrameLayout {

    /** The player now in window fullscreen, or null. */
    protected static GSYVideoPlayer sFullscreenPlayer;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts a fullscreen player back in its place (without callbacks) and forgets it. */
    public static void releaseAllVideos() {
        GSYVideoPlayer player = sFullscreenPlayer;
        if (player != null) {
            player.leaveFullscreen(false);
        }
        sFullscreenPlayer = null;
    }

    /** Leaves window fullscreen; notify tells the callback about it. */
    protected abstract void leaveFullscreen(boolean notify);
}
