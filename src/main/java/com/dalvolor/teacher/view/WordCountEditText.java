/*
 * Caps input at a configured length and draws a "count/limit" label near the bottom-right corner.
 * The constructor reads the limit and label text size from the WordCountEditText styleable,
 * installs a LengthFilter, measures the label and records the view size after the first layout.
 * onTextChanged rebuilds the label from the current length, and onDraw paints it at an offset from
 * the recorded size.
 */
package com.dalvolor.teacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.dalvolor.teacher.R;

/**
 * <p>Description 可统计输入字符数的EditText</p>
 */
public class WordCountEditText extends AppCompatEditText {


    private Context mContext;
    private Paint mPaint;
    private Rect mBound;
    private EditText edit;
    private String numStr;
    /**
     * Label text size in pixels, defaulting to 40.
     */
    private int numSize = 40;
    /**
     * Maximum number of characters, default 200; also the number after the slash in the label.
     */
    private int numLength = 200;
    /**
     * These stay 0 until the first global layout, so until then the label is placed from a zero
     * size.
     */
    private int editWidth, editHeight;
    public WordCountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        edit = this;

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.WordCountEditText);
        // Indexes 0 and 1 follow the attribute order in the styleable array.
        numLength = typedArray.getInteger(0, 200);
        numSize = (int) typedArray.getDimension(1, 40);
        numStr = "0  /" + numLength;
        typedArray.recycle();
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(numLength)});

        mPaint = new Paint();

        int colorGray = getResources().getColor(R.color.desc_color);
        mPaint.setColor(colorGray);
        mPaint.setTextSize(numSize);

        mBound = new Rect();
        // Measured once from the initial label; later labels are placed using this size, not their
        // own.
        mPaint.getTextBounds(numStr, 0, numStr.length(), mBound);

        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the size is captured once. onTextChanged later
                // refreshes editHeight but never editWidth.
                edit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                editWidth = edit.getWidth();
                editHeight = edit.getHeight();
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 600, height 120 and bound 80×30 put the text start at x 510 and the
        // baseline at y 85.
        canvas.drawText(numStr, editWidth - mBound.width() - 10, editHeight - mBound.height() - 5, mPaint);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        editHeight = getHeight();
        // Counts chars, which the LengthFilter keeps at or below numLength; for example, 37 chars
        // with limit 200 gives "37/200".
        int num = text.length();
        numStr = num + "/" + numLength;

        // Schedules a redraw so onDraw shows the new label.
        postInvalidate();
        invalidate();
    }

    public void setEditHint(String str) {

        edit.setHint(str);
        requestLayout();
    }
}
