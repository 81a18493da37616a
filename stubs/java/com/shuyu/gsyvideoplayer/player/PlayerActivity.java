/*
 * Builds a full-window player in code, gives it the cover through Glide plus the title and chosen
 * URL from the intent, and lets its fullscreen button toggle window fullscreen, which Back also
 * leaves first before it closes the screen.
 */
package com.shuyu.gsyvideoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for the GSYVideoPlayer library's player screen (not served): a full-screen
 * {@link StandardGSYVideoPlayer} showing the title, the cover and the URL. No video is played.
 */
public class PlayerActivity extends Activity {

    private static final String EXTRA_TITLE = "gsy_title";
    private static final String EXTRA_COVER = "gsy_cover";
    private static final String EXTRA_URL = "gsy_url";

    private StandardGSYVideoPlayer mPlayer;

    /**
     * Shows the video of the first non-empty URL (the three are alternatives of one video). extra
     * is accepted and not used.
     */
    public static void startActivity(Context context, String title, String coverUrl, String extra,
                                     String url, String url2, String url3) {
        String playUrl = url;
        if (playUrl == null || playUrl.length() == 0) {
            playUrl = url2;
        }
        if (playUrl == null || playUrl.length() == 0) {
            playUrl = url3;
        }
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_COVER, coverUrl);
        intent.putExtra(EXTRA_URL, playUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mPlayer = new StandardGSYVideoPlayer(this);
        root.addView(mPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        String cover = getIntent().getStringExtra(EXTRA_COVER);
        if (cover != null && cover.length() > 0) {
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(cover).into(thumb);
            mPlayer.setThumbImageView(thumb);
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        mPlayer.setUp(getIntent().getStringExtra(EXTRA_URL), false, null, title != null ? title : "");
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(PlayerActivity.this);
                } else {
                    mPlayer.startWindowFullscreen(PlayerActivity.this, true, true);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoPlayer.releaseAllVideos();
    }
}
