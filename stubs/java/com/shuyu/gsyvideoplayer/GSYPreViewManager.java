package com.shuyu.gsyvideoplayer;

/**
 * Stand-in for the GSYVideoPlayer library (not served): the manager of the seek-preview player.
 * No media player is ever created here, so releasing has nothing to free.
 */
public final class GSYPreViewManager {

    private static final GSYPreViewManager INSTANCE = new GSYPreViewManager();

    private GSYPreViewManager() {
    }

    public static GSYPreViewManager instance() {
        return INSTANCE;
    }

    public void releaseMediaPlayer() {
    }
}
