package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the RatingBar library (not served): a small working replacement that draws five
 * stars (full, half or empty) with the Canvas, so it needs no resources. While clickable, a tap
 * on star i shows i + 1 stars and tells the listener.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILL = 0xFFFFB300;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final int mStarSize;
    private final int mStarGap;
    private float mStar;
    private boolean mClickable = true;
    private OnRatingChangeListener mListener;

    /** Hears the star count picked by a tap. */
    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mStarSize = (int) (18 * density);
        mStarGap = (int) (4 * density);
        mFillPaint.setColor(COLOR_FILL);
        mEmptyPaint.setColor(COLOR_EMPTY);
    }

    /** Shows {@code star} stars, rounded to the nearest half and kept within 0..5. */
    public void setStar(float star) {
        float halves = Math.round(Math.max(0f, Math.min(STAR_COUNT, star)) * 2f);
        mStar = halves / 2f;
        invalidate();
    }

    /** Whether a tap changes the stars. */
    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarGap
                + getPaddingLeft() + getPaddingRight();
        int height = mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable || !isEnabled()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int star = starAt(event.getX());
            if (star >= 0) {
                setStar(star + 1);
                if (mListener != null) {
                    mListener.onRatingChange(mStar);
                }
            }
        }
        return true;
    }

    /** Index of the star under {@code x}, or -1 when x is outside the stars. */
    private int starAt(float x) {
        float pos = x - getPaddingLeft();
        if (pos < 0) {
            return -1;
        }
        int index = (int) (pos / (mStarSize + mStarGap));
        return index < STAR_COUNT ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarGap);
            buildStar(left, top, mStarSize);
            canvas.drawPath(mStarPath, mEmptyPaint);
            float filled = Math.max(0f, Math.min(1f, mStar - i));
            if (filled > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * filled, top + mStarSize);
                canvas.drawPath(mStarPath, mFillPaint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star inside the square at (left, top) of side {@code size}. */
    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
