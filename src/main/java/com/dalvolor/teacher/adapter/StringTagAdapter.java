/*
 * Builds a rounded, pill-like TextView for each choice string and repaints it when the base
 * TagAdapter reports a selection change. addTag creates each view in its unselected look.
 * onItemSelected lets the base class handle the change first, then showState swaps in a new
 * background and text color. Sizes are in dp, turned into pixels with the screen density.
 */
package com.dalvolor.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import zhouyou.flexbox.adapter.TagAdapter;

/**
 * 单选文字标签适配器 (semester, subject, version choosers): one rounded TextView per string; the
 * selected tag is filled blue with white text. Single choice, the base class's default.
 */
public class StringTagAdapter extends TagAdapter<TextView, String> {

    /**
     * Parsed once when the class loads and shared by every tag.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#2B9BF4");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_STROKE = Color.parseColor("#CCCCCC");

    public StringTagAdapter(Context context, List<String> source, List<String> selected) {
        super(context, source, selected);
    }

    @Override
    protected TextView addTag(String item) {
        TextView tag = new TextView(mContext);
        tag.setText(item);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tag.setGravity(Gravity.CENTER);
        tag.setPadding(dp(18), dp(8), dp(18), dp(8));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(8), dp(8), dp(8), dp(8));
        tag.setLayoutParams(params);
        // Every new tag starts in the unselected look; only onItemSelected switches it to the
        // selected one.
        showState(tag, false);
        return tag;
    }

    @Override
    protected void onItemSelected(TextView view, boolean selected) {
        // The base class runs first, so its own handling of the selection happens before the
        // repaint.
        super.onItemSelected(view, selected);
        showState(view, selected);
    }

    private void showState(TextView tag, boolean selected) {
        // A new drawable each time matters: the selected branch sets no stroke, so reusing the old
        // drawable would keep the grey outline on a selected tag.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(18));
        if (selected) {
            background.setColor(COLOR_SELECTED);
            tag.setTextColor(Color.WHITE);
        } else {
            background.setColor(Color.WHITE);
            // The stroke width is 1 raw pixel, not converted from dp, so it stays a hairline on
            // dense screens.
            background.setStroke(1, COLOR_STROKE);
            tag.setTextColor(COLOR_TEXT);
        }
        tag.setBackgroundDrawable(background);
    }

    private int dp(int value) {
        // Adds 0.5 and truncates to round to the nearest pixel, e.g. density 2.0 makes dp(18) =
        // 36.5, which becomes 36.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
