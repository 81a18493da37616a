/*
 * Builds the alert card in code, with no layout resource, and wraps it in a platform Dialog.
 * builder() creates every view hidden, plus the Dialog itself. Each setter stores text and, for
 * buttons, a click handler, and raises a flag. show() turns those flags into visibility through
 * setLayout() just before displaying, so the setters may be called in any order. Every setter
 * dereferences views or mDialog that builder() creates, so calling one before builder() throws a
 * NullPointerException.
 */
package com.dalvolor.teacher.view.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS风格对话框: a rounded card with a title, a message and one or two buttons side by side,
 * shown in an {@link Dialog}. Call {@link #builder()} first, then the setters, then
 * {@link #show()}. A button click runs its listener and closes the dialog. With no button set,
 * a single "确定" button just closes it; with neither title nor message, the title reads "提示".
 */
public class AlertDialog {

    /**
     * Parsed once when the class loads: body text colour, the right-hand button's accent, and the
     * colour of the 1px divider lines.
     */
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_BUTTON = Color.parseColor("#2B9BF4");
    private static final int COLOR_LINE = Color.parseColor("#DDDDDD");

    private final Context mContext;
    /**
     * Created by builder(); null until it has run.
     */
    private Dialog mDialog;
    private TextView mTitleTv;
    private TextView mMsgTv;
    private TextView mNegBtn;
    private TextView mPosBtn;
    private View mBtnLine;

    /**
     * Raised only by the setters and never cleared, so a part that was never set stays GONE.
     * setLayout() is their only reader.
     */
    private boolean mShowTitle;
    private boolean mShowMsg;
    private boolean mShowPosBtn;
    private boolean mShowNegBtn;

    public AlertDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the dialog and its views; the setters below need it to have run.
     */
    public AlertDialog builder() {
        // The card is a vertical stack: title, message, divider, then the button row. The white
        // 12dp-rounded background draws the card's shape.
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        root.setBackgroundDrawable(background);

        mTitleTv = new TextView(mContext);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTv.setTextColor(COLOR_TEXT);
        mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setPadding(dp(16), dp(20), dp(16), 0);
        // Hidden here; setLayout() makes it visible when a title was set, or when neither title
        // nor message was.
        mTitleTv.setVisibility(View.GONE);
        root.addView(mTitleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mMsgTv = new TextView(mContext);
        mMsgTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMsgTv.setTextColor(COLOR_TEXT);
        mMsgTv.setGravity(Gravity.CENTER);
        mMsgTv.setPadding(dp(16), dp(12), dp(16), 0);
        mMsgTv.setVisibility(View.GONE);
        root.addView(mMsgTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Horizontal 1px divider separating the text from the buttons, with 20dp above it.
        View line = new View(mContext);
        line.setBackgroundColor(COLOR_LINE);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = dp(20);
        root.addView(line, lineParams);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The button row has a fixed height of 48dp.
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        mNegBtn = newButton(COLOR_TEXT);
        // Width 0 with weight 1 splits the row between the two buttons. A GONE button takes no
        // space, so a lone visible button fills the whole row.
        buttons.addView(mNegBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Vertical 1px separator between the buttons; setLayout() shows it only when both buttons
        // are set.
        mBtnLine = new View(mContext);
        mBtnLine.setBackgroundColor(COLOR_LINE);
        mBtnLine.setVisibility(View.GONE);
        buttons.addView(mBtnLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        mPosBtn = newButton(COLOR_BUTTON);
        buttons.addView(mPosBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The card is 85% of the screen width, e.g. 1080 px wide → 918 px.
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85);
        mDialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background keeps the theme's own frame from showing around the
            // rounded corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    private TextView newButton(int color) {
        TextView button = new TextView(mContext);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(View.GONE);
        return button;
    }

    public AlertDialog setTitle(String title) {
        mShowTitle = true;
        // TextUtils.isEmpty is true for null as well as "", so both fall back to "提示".
        mTitleTv.setText(TextUtils.isEmpty(title) ? "提示" : title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mShowMsg = true;
        // There is no fallback here; a null or empty message shows blank text but still makes the
        // message view visible.
        mMsgTv.setText(msg);
        return this;
    }

    /**
     * False keeps the dialog open on Back and on touches outside it.
     */
    public AlertDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    /**
     * The right-hand button; an empty text reads "确定". The listener may be null.
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        mShowPosBtn = true;
        mPosBtn.setText(TextUtils.isEmpty(text) ? "确定" : text);
        // The caller's listener runs first, then the dialog is dismissed, so the listener still
        // sees the dialog showing.
        mPosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * The left-hand button; an empty text reads "取消". The listener may be null.
     */
    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        mShowNegBtn = true;
        mNegBtn.setText(TextUtils.isEmpty(text) ? "取消" : text);
        mNegBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Shows only the parts that were set.
     */
    private void setLayout() {
        // With only a message set, the title stays hidden; the "提示" fallback applies only when
        // neither was set.
        if (!mShowTitle && !mShowMsg) {
            mTitleTv.setText("提示");
            mTitleTv.setVisibility(View.VISIBLE);
        }
        if (mShowTitle) {
            mTitleTv.setVisibility(View.VISIBLE);
        }
        if (mShowMsg) {
            mMsgTv.setVisibility(View.VISIBLE);
        }
        // With no button set, the right-hand button gets "确定" and a handler that only dismisses.
        if (!mShowPosBtn && !mShowNegBtn) {
            mPosBtn.setText("确定");
            mPosBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mPosBtn.setVisibility(View.VISIBLE);
        }
        if (mShowPosBtn) {
            mPosBtn.setVisibility(View.VISIBLE);
        }
        if (mShowNegBtn) {
            mNegBtn.setVisibility(View.VISIBLE);
        }
        // The separator shows only when both buttons are set; with one or zero, the remaining
        // button spans the row alone.
        mBtnLine.setVisibility(mShowPosBtn && mShowNegBtn ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // setLayout() runs on every show(). Because flags never reset, showing again keeps every
        // part that was ever set.
        setLayout();
        mDialog.show();
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to nearest, e.g. 12dp at density 2.625 → 31.5 + 0.5 → 32
        // px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
