/*
 * Lays its controls out in code over a black background; window fullscreen lifts this same view
 * out of its parent into the activity's content, saving parent, index, layout params, bar state
 * and requested orientation so leaveFullscreen can put them back, and the shared static field lets
 * only one player be fullscreen at a time.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.player.SampleListener;

import java.io.File;

/**
 * Stand-in for the GSYVideoPlayer library's standard player view (not served): the video engine
 * can't be rebuilt, so this view holds a thumbnail, the title, a start button, a fullscreen button
 * and (in fullscreen) a lock button. Start shows the URL with a notice that nothing is played and
 * reports onPrepared; window fullscreen moves this view over the activity's content and back.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private FrameLayout mThumbContainer;
    private TextView mTitleView;
    private TextView mInfoView;
    private ImageView mStartButton;
    private ImageView mFullscreenButton;
    private ImageView mLockButton;

    private String mUrl;
    private Object[] mObjects = new Object[0];
    private SampleListener mCallBack;
    private LockClickListener mLockClickListener;

    private boolean mIsTouchWiget = true;
    private boolean mRotateViewAuto = true;
    private boolean mLockLand;
    private boolean mNeedLockFull;
    private boolean mShowFullAnimation = true;
    private boolean mLocked;

    private boolean mIfCurrentIsFullscreen;
    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalParams;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;
    private int mNormalOrientation;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setPadding(dp(12), dp(8), dp(12), dp(8));
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP));

        mInfoView = new TextView(context);
        mInfoView.setTextColor(Color.WHITE);
        mInfoView.setGravity(Gravity.CENTER);
        mInfoView.setPadding(dp(12), dp(8), dp(12), dp(8));
        mInfoView.setVisibility(GONE);
        addView(mInfoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setContentDescription("start");
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        mFullscreenButton.setContentDescription("fullscreen");
        addView(mFullscreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));

        mLockButton = new ImageView(context);
        mLockButton.setImageResource(android.R.drawable.ic_lock_lock);
        mLockButton.setContentDescription("lock");
        mLockButton.setVisibility(GONE);
        mLockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocked = !mLocked;
                updateControls();
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLocked);
                }
            }
        });
        addView(mLockButton, new LayoutParams(dp(40), dp(40), Gravity.CENTER_VERTICAL | Gravity.START));
    }

    /**
     * Keeps the URL and shows the first object as the title; the start button shows again.
     * Nothing is cached or downloaded.
     */
    public void setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        mUrl = url;
        mObjects = objects != null ? objects : new Object[0];
        mTitleView.setText(mObjects.length > 0 && mObjects[0] != null ? String.valueOf(mObjects[0]) : "");
        mInfoView.setText(url != null ? url : "");
        mInfoView.setVisibility(url != null && url.length() > 0 ? VISIBLE : GONE);
        mStartButton.setVisibility(VISIBLE);
    }

    private void clickStart() {
        if (mUrl == null || mUrl.length() == 0) {
            if (mCallBack != null) {
                mCallBack.onClickStartError(mUrl, mObjects);
            }
            return;
        }
        mInfoView.setText(mUrl + "\n此替代播放器不播放视频（no video is played by this stand-in）");
        mInfoView.setVisibility(VISIBLE);
        if (mCallBack != null) {
            // onPrepared is reported at once, on the tap itself, whereas the library reports it
            // only after its media engine has prepared the stream.
            mCallBack.onPrepared(mUrl, mObjects);
        }
    }

    /** Replaces the thumbnail shown under the controls. */
    public void setThumbImageView(ImageView imageView) {
        mThumbContainer.removeAllViews();
        if (imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        mThumbContainer.addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void invisibleStartButton() {
        mStartButton.setVisibility(INVISIBLE);
    }

    /** Nothing is playing, so there is nothing to pause. */
    public void onVideoPause() {
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Kept for the touch gestures of a real player (seek, volume), which this stand-in lacks. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** Kept for a real player's sensor rotation in fullscreen, which this stand-in lacks. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    /** When true, entering fullscreen turns the activity to landscape. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /** Kept for a real player's fullscreen animation; this stand-in switches at once. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /** When true, fullscreen shows the lock button. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        updateControls();
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setStandardVideoAllCallBack(SampleListener callBack) {
        mCallBack = callBack;
    }

    private void updateControls() {
        mLockButton.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        int controls = mLocked && mIfCurrentIsFullscreen ? GONE : VISIBLE;
        mFullscreenButton.setVisibility(controls);
        mTitleView.setVisibility(controls);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Moves this view over the whole content of the activity of context; hideActionBar and
     * hideStatusBar hide those bars meanwhile. Does nothing when already fullscreen.
     */
    public void startWindowFullscreen(Context context, boolean hideActionBar, boolean hideStatusBar) {
        Activity activity = activityOf(context);
        if (mIfCurrentIsFullscreen || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (sFullscreenPlayer != null && sFullscreenPlayer != this) {
            releaseAllVideos();
        }
        // This stub moves this same view into the content, whereas the library builds a separate
        // player instance for fullscreen and returns it; here the method returns nothing.
        mNormalParent = (ViewGroup) getParent();
        mNormalIndex = mNormalParent.indexOfChild(this);
        mNormalParams = getLayoutParams();
        mNormalParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mHidStatusBar = hideStatusBar;
        if (hideStatusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mHidActionBar = false;
        if (hideActionBar && activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null && actionBar.isShowing()) {
                actionBar.hide();
                mHidActionBar = true;
            }
        }
        mNormalOrientation = activity.getRequestedOrientation();
        if (mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mIfCurrentIsFullscreen = true;
        sFullscreenPlayer = this;
        updateControls();
    }

    /**
     * Takes the fullscreen player of context's activity back to its place and reports
     * onQuitFullscreen; false when that activity has no fullscreen player.
     */
    public static boolean backFromWindowFull(Context context) {
        if (!(sFullscreenPlayer instanceof StandardGSYVideoPlayer)) {
            return false;
        }
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) sFullscreenPlayer;
        Activity activity = activityOf(context);
        if (activity == null || activityOf(player.getContext()) != activity) {
            return false;
        }
        player.leaveFullscreen(true);
        return true;
    }

    @Override
    protected void leaveFullscreen(boolean notify) {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        Activity activity = activityOf(getContext());
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mNormalParent != null) {
            mNormalParent.addView(this, Math.min(mNormalIndex, mNormalParent.getChildCount()), mNormalParams);
        }
        if (activity != null) {
            if (mHidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (mHidActionBar && activity instanceof AppCompatActivity
                    && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
            if (mLockLand) {
                activity.setRequestedOrientation(mNormalOrientation);
            }
        }
        mNormalParent = null;
        mNormalParams = null;
        mIfCurrentIsFullscreen = false;
        mLocked = false;
        if (sFullscreenPlayer == this) {
            sFullscreenPlayer = null;
        }
        updateControls();
        if (notify && mCallBack != null) {
            mCallBack.onQuitFullscreen(mUrl, mObjects);
        }
    }
}
