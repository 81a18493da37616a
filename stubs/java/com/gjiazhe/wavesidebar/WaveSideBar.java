package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the WaveSideBar library (not served): a small working replacement that draws the
 * index letters A-Z and # top to bottom. Touching or dragging over a letter tells the listener
 * that letter (once each time the letter under the finger changes) and highlights it.
 */
public class WaveSideBar extends View {

    private static final String[] INDEX_ITEMS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private int mCurrentIndex = -1;
    private OnSelectIndexItemListener mListener;

    /** Hears the index letter under the finger. */
    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mTextSize * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mTextSize * 1.5f * INDEX_ITEMS.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            float centerY = getPaddingTop() + itemHeight * (i + 0.5f);
            mPaint.setColor(i == mCurrentIndex ? 0xFF2196F3 : Color.GRAY);
            mPaint.setFakeBoldText(i == mCurrentIndex);
            canvas.drawText(INDEX_ITEMS[i], x, centerY - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                select(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ITEMS.length;
    }

    private void select(float y) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        int index = (int) ((y - getPaddingTop()) / itemHeight);
        index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
        if (index != mCurrentIndex) {
            mCurrentIndex = index;
            invalidate();
            if (mListener != null) {
                mListener.onSelectIndexItem(INDEX_ITEMS[index]);
            }
        }
    }
}
