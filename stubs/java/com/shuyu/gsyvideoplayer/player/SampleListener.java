package com.shuyu.gsyvideoplayer.player;

/**
 * Stand-in for the GSYVideoPlayer library (not served): player callbacks with empty defaults for
 * the app to override. url is the set-up URL, objects the title passed to setUp.
 */
public class SampleListener {

    /** The start button was tapped with a URL set (no media is actually prepared). */
    public void onPrepared(String url, Object... objects) {
    }

    /** The start button was tapped with no URL set. */
    public void onClickStartError(String url, Object... objects) {
    }

    /** The player left window fullscreen. */
    public void onQuitFullscreen(String url, Object... objects) {
    }

    /** Playback reached its end (never reported: nothing is played). */
    public void onAutoComplete(String url, Object... objects) {
    }
}
