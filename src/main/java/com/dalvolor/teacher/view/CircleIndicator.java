package com.dalvolor.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: one dot per page of the attached ViewPager, the current page's dot highlighted.
 * The page count is read from the pager's adapter at every draw.
 */
public class CircleIndicator extends View {

    private static final int COLOR_SELECTED = Color.parseColor("#2B9BF4");
    private static final int COLOR_NORMAL = Color.parseColor("#D0D0D0");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private ViewPager mViewPager;
    private int mCurrent;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mGap = 10 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Follows the given pager from now on, starting at its current page. Call it after the
     * pager has its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mCurrent = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    /**
     * Number of dots: the pages of the attached pager, 0 without one.
     */
    private int getCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        int width = (int) Math.ceil(count * 2 * mRadius + Math.max(0, count - 1) * mGap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The row of dots is centred in the view whatever size the layout gives it.
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        float startX = (getWidth() - rowWidth) / 2 + mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrent ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(startX + i * (2 * mRadius + mGap), cy, mRadius, mPaint);
        }
    }

}
