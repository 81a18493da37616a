/*
 * Draws the wheel as flat rows whose text only shrinks and fades with distance from the middle,
 * with a fixed 16sp text size, seven visible rows and grey divider lines. The AttributeSet is
 * passed only to View, so the library's styled attributes such as text size, colours and line
 * spacing are ignored here. The library reads those attributes and bends the rows onto a curved
 * drum.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LoopView library (not served): a small working wheel picker. It draws its
 * strings as a vertical wheel with the selected one in the middle; dragging and flinging turn the
 * wheel, a tap on an item above or below the middle turns it to that item, and when the wheel
 * comes to rest on a different item the listener hears its index. The wheel wraps around unless
 * {@link #setNotLoop()} was called.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;
    private static final int SETTLE_MILLIS = 200;

    private final List<String> mItems = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final GestureDetector mDetector;
    private final float mTextSize;
    private final int mItemHeight;

    private OnItemSelectedListener mListener;
    private boolean mLoop = true;
    /** Scroll position in pixels: item i is in the middle at i * mItemHeight. */
    private int mOffset;
    private int mReportedIndex;
    private boolean mFlinging;
    private boolean mSettling;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mOffset = mScroller.getCurrY();
                invalidate();
                postDelayed(this, 16);
            } else if (mFlinging) {
                mFlinging = false;
                settle();
            } else if (mSettling) {
                mSettling = false;
                mOffset = mScroller.getFinalY();
                invalidate();
                reportSelection();
            }
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        mItemHeight = (int) (mTextSize * 2.4f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFD0D0D0);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        mScroller = new OverScroller(context);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                stopMotion();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mOffset = clamp(mOffset + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mItems.isEmpty()) {
                    return false;
                }
                int min = mLoop ? Integer.MIN_VALUE / 2 : 0;
                int max = mLoop ? Integer.MAX_VALUE / 2 : maxOffset();
                mScroller.fling(0, mOffset, 0, (int) -velocityY, 0, 0, min, max);
                mFlinging = true;
                post(mStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int steps = Math.round((e.getY() - getHeight() / 2f) / mItemHeight);
                scrollToOffset(clamp(Math.round(mOffset / (float) mItemHeight) * mItemHeight
                        + steps * mItemHeight));
                return true;
            }
        });
    }

    /** Replaces the strings; the current position is kept within the new list. */
    public void setItems(List<String> items) {
        stopMotion();
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mOffset = clamp(mOffset);
        mReportedIndex = getSelectedItem();
        requestLayout();
        invalidate();
    }

    /** Shows item {@code position} in the middle, without telling the listener. */
    public void setInitPosition(int position) {
        stopMotion();
        mOffset = clamp(position * mItemHeight);
        mReportedIndex = getSelectedItem();
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Stops the wheel at the first and last items instead of wrapping around. */
    public void setNotLoop() {
        mLoop = false;
        mOffset = clamp(mOffset);
        invalidate();
    }

    /** Index of the item nearest the middle, or 0 for an empty wheel. */
    int getSelectedItem() {
        // Package-private in this stub, while the library's getSelectedItem is public, so code
        // outside com.weigan.loopview cannot read the selected index here.
        if (mItems.isEmpty()) {
            return 0;
        }
        return floorMod(Math.round(mOffset / (float) mItemHeight), mItems.size());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = mDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && !mFlinging && !mSettling) {
            settle();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        if (mItems.isEmpty()) {
            return;
        }
        int first = (int) Math.floor(mOffset / (float) mItemHeight);
        int reach = (int) Math.ceil(centerY / mItemHeight) + 1;
        for (int i = first - reach; i <= first + reach; i++) {
            if (!mLoop && (i < 0 || i >= mItems.size())) {
                continue;
            }
            float y = centerY + i * mItemHeight - mOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (centerY > 0 ? centerY : 1));
            mTextPaint.setTextSize(mTextSize * (1.1f - 0.3f * distance));
            mTextPaint.setColor(Math.abs(y - centerY) < half ? Color.BLACK
                    : Color.argb((int) (255 * (1f - 0.6f * distance)), 0x88, 0x88, 0x88));
            String text = mItems.get(floorMod(i, mItems.size()));
            float baseline = y - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(text == null ? "" : text, centerX, baseline, mTextPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mStep);
        super.onDetachedFromWindow();
    }

    private void stopMotion() {
        removeCallbacks(mStep);
        mScroller.forceFinished(true);
        mFlinging = false;
        mSettling = false;
    }

    /** Turns the wheel so that the nearest item rests in the middle. */
    private void settle() {
        if (mItems.isEmpty()) {
            return;
        }
        scrollToOffset(clamp(Math.round(mOffset / (float) mItemHeight) * mItemHeight));
    }

    private void scrollToOffset(int target) {
        if (mItems.isEmpty()) {
            return;
        }
        stopMotion();
        mScroller.startScroll(0, mOffset, 0, target - mOffset, SETTLE_MILLIS);
        mSettling = true;
        post(mStep);
    }

    private void reportSelection() {
        int index = getSelectedItem();
        if (index != mReportedIndex) {
            mReportedIndex = index;
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
        }
    }

    private int maxOffset() {
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    private int clamp(int offset) {
        if (mLoop) {
            return offset;
        }
        return Math.max(0, Math.min(maxOffset(), offset));
    }

    private static int floorMod(int value, int size) {
        int mod = value % size;
        return mod < 0 ? mod + size : mod;
    }
}
