package com.jude.swipbackhelper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeBackHelper library (not served): the swipe-back settings of one activity
 * (fluent setters) and the layer that acts on them. A drag that starts within the left edge zone
 * moves the content along with the finger; releasing it past the close percentage, or flinging it
 * to the right, finishes the activity, otherwise the content slides back.
 */
public class SwipeBackPage {

    private final Activity mActivity;
    private boolean mEnable = true;
    private int mEdgeSize = 50;
    private float mEdgePercent;
    private float mSensitivity = 0.5f;
    private float mClosePercent = 0.5f;
    private boolean mRelateEnable;
    private int mRelateOffset;
    private SwipeLayout mLayout;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    /** Width of the left edge zone in pixels (used when no edge percent is set). */
    public SwipeBackPage setSwipeEdge(int swipeEdge) {
        mEdgeSize = swipeEdge;
        return this;
    }

    /** Width of the left edge zone as a fraction of the page width; wins over setSwipeEdge when > 0. */
    public SwipeBackPage setSwipeEdgePercent(float swipeEdgePercent) {
        mEdgePercent = swipeEdgePercent;
        return this;
    }

    /** 0..1: the higher, the slower a fling to the right may be and still close the page. */
    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        mSensitivity = sensitivity;
        return this;
    }

    /** Fraction of the page width the content must be dragged to close the page on release. */
    public SwipeBackPage setClosePercent(float closePercent) {
        mClosePercent = closePercent;
        return this;
    }

    /** Kept as a setting only: the previous page is not moved along in this stand-in. */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        mRelateEnable = enable;
        return this;
    }

    /** Kept as a setting only (see setSwipeRelateEnable). */
    public SwipeBackPage setSwipeRelateOffset(int offset) {
        mRelateOffset = offset;
        return this;
    }

    /** Wraps the decor view's content in the swipe layer, once. */
    void attach() {
        if (mLayout != null || mActivity.getWindow() == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        mLayout = new SwipeLayout(mActivity);
        mLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(mLayout, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The layer that watches for a drag from the left edge. */
    private class SwipeLayout extends FrameLayout {
        private final int mTouchSlop;
        private final int mMaxFling;
        private VelocityTracker mTracker;
        private float mDownX;
        private float mDownY;
        private boolean mTracking;
        private boolean mDragging;

        SwipeLayout(Context context) {
            super(context);
            ViewConfiguration config = ViewConfiguration.get(context);
            mTouchSlop = config.getScaledTouchSlop();
            mMaxFling = config.getScaledMaximumFlingVelocity();
        }

        private float edgeWidth() {
            return mEdgePercent > 0 ? getWidth() * mEdgePercent : mEdgeSize;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!mEnable) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mTracking = mDownX <= edgeWidth();
                    mDragging = false;
                    track(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    track(ev);
                    checkDrag(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    reset();
                    break;
                default:
                    break;
            }
            return mDragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!mEnable) {
                return false;
            }
            if (!mDragging) {
                // Reached when no child took the touch: keep following a drag from the edge.
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    return mTracking;
                }
                track(ev);
                if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    checkDrag(ev);
                } else {
                    reset();
                }
                if (!mDragging) {
                    return mTracking;
                }
            } else {
                track(ev);
            }
            View content = getChildAt(0);
            float dx = Math.max(0, ev.getX() - mDownX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(dx);
                    break;
                case MotionEvent.ACTION_UP:
                    mTracker.computeCurrentVelocity(1000, mMaxFling);
                    float velocity = mTracker.getXVelocity();
                    boolean close = dx >= getWidth() * mClosePercent
                            || velocity > mMaxFling * (1f - mSensitivity);
                    if (close) {
                        content.animate().translationX(getWidth()).setDuration(150).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.finish();
                                mActivity.overridePendingTransition(0, 0);
                            }
                        }).start();
                    } else {
                        content.animate().translationX(0).setDuration(150).start();
                    }
                    reset();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    content.animate().translationX(0).setDuration(150).start();
                    reset();
                    break;
                default:
                    break;
            }
            return true;
        }

        private void checkDrag(MotionEvent ev) {
            float dx = ev.getX() - mDownX;
            if (mTracking && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                mDragging = true;
            }
        }

        private void track(MotionEvent ev) {
            if (mTracker == null) {
                mTracker = VelocityTracker.obtain();
            }
            mTracker.addMovement(ev);
        }

        private void reset() {
            mTracking = false;
            mDragging = false;
            if (mTracker != null) {
                mTracker.recycle();
                mTracker = null;
            }
        }
    }
}
