/*
 * Turns the title bounds from each layout, plus the pager's position and offset, into one
 * rectangle of fixed height along the bottom of the view, and redraws it after every change.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MagicIndicator library (not served): draws a line along the bottom under the
 * selected title, in the first colour given, and slides it while the pages scroll.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's content. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the width set by setLineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final List<Rect> mTitleBounds = new ArrayList<>();
    private final List<Rect> mContentBounds = new ArrayList<>();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
        mLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
        updateLine();
    }

    /** The line colour is the first one given. */
    public void setColors(Integer... colors) {
        // The library blends the line between successive colours as the pages scroll; this stub
        // paints every position in the first colour and ignores the others.
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    /** The width of the line in MODE_EXACTLY, in pixels. */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        updateLine();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        updateLine();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mPositionOffset = 0f;
        updateLine();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        mTitleBounds.clear();
        mTitleBounds.addAll(titleBounds);
        mContentBounds.clear();
        mContentBounds.addAll(contentBounds);
        updateLine();
    }

    private void updateLine() {
        if (mTitleBounds.isEmpty()) {
            mLineRect.setEmpty();
        } else {
            int current = Math.max(0, Math.min(mPosition, mTitleBounds.size() - 1));
            int next = Math.min(current + 1, mTitleBounds.size() - 1);
            float[] from = lineEdges(current);
            float[] to = lineEdges(next);
            float left = from[0] + (to[0] - from[0]) * mPositionOffset;
            float right = from[1] + (to[1] - from[1]) * mPositionOffset;
            mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        }
        invalidate();
    }

    /** The left and right end of the line under this title in the current mode. */
    private float[] lineEdges(int index) {
        Rect title = mTitleBounds.get(index);
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                Rect content = mContentBounds.get(index);
                return new float[]{content.left, content.right};
            case MODE_EXACTLY:
                float center = title.left + title.width() / 2f;
                return new float[]{center - mLineWidth / 2f, center + mLineWidth / 2f};
            default:
                return new float[]{title.left, title.right};
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLine();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mLineRect.isEmpty()) {
            canvas.drawRect(mLineRect, mPaint);
        }
    }
}
