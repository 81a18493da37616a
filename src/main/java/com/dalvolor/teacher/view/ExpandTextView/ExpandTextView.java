package com.dalvolor.teacher.view.ExpandTextView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvolor.teacher.R;

/**
 * 可折叠文本: text longer than {@link #MAX_LINES} lines is folded to that many lines with a
 * "read more" toggle under it. The toggle expands or folds the text and tells the
 * {@link OnReadMoreClickListener}, if one is set.
 */
public class ExpandTextView extends LinearLayout {

    /**
     * Lines shown while folded.
     */
    public static final int MAX_LINES = 3;

    private TextView mContentTv;
    private TextView mToggleTv;
    private boolean mExpanded;
    private OnReadMoreClickListener mListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mContentTv = new TextView(context);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentTv.setTextColor(Color.parseColor("#666666"));
        mContentTv.setLineSpacing(0, 1.2f);
        addView(mContentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggleTv = new TextView(context);
        mToggleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggleTv.setTextColor(Color.parseColor("#2B9BF4"));
        mToggleTv.setGravity(Gravity.END);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        mToggleTv.setPadding(0, padding, 0, padding);
        mToggleTv.setVisibility(GONE);
        addView(mToggleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExpanded) {
                    fold();
                    if (mListener != null) {
                        mListener.onFold();
                    }
                } else {
                    expand();
                    if (mListener != null) {
                        mListener.onExpand();
                    }
                }
            }
        });
    }

    /**
     * Shows the text in full first; once it has been laid out, text of more than MAX_LINES lines
     * is folded and the toggle appears.
     */
    public void setContent(String content) {
        mExpanded = false;
        mToggleTv.setVisibility(GONE);
        mContentTv.setEllipsize(null);
        mContentTv.setMaxLines(Integer.MAX_VALUE);
        mContentTv.setText(content);
        mContentTv.post(new Runnable() {
            @Override
            public void run() {
                if (mContentTv.getLineCount() > MAX_LINES) {
                    fold();
                    mToggleTv.setVisibility(VISIBLE);
                }
            }
        });
    }

    public void setOnReadMoreClickListener(OnReadMoreClickListener listener) {
        mListener = listener;
    }

    private void fold() {
        mExpanded = false;
        mContentTv.setMaxLines(MAX_LINES);
        mContentTv.setEllipsize(TextUtils.TruncateAt.END);
        mToggleTv.setText(R.string.expand_text_more);
    }

    private void expand() {
        mExpanded = true;
        mContentTv.setEllipsize(null);
        mContentTv.setMaxLines(Integer.MAX_VALUE);
        mToggleTv.setText(R.string.expand_text_fold);
    }
}
