/*
 * Builds one grey, rounded label per tag string for a flexbox tag layout. The base TagAdapter asks
 * addTag for each item's view. Padding, corner radius and margins are given in dp and turned into
 * pixels with the screen density.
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
 * 问题/资讯标签适配器: shows the tags of a question or an article as small grey labels. The tags
 * only show; they cannot be selected.
 */
public class QueationTagAdapter extends TagAdapter<TextView, String> {

    public QueationTagAdapter(Context context, List<String> source, List<String> selected) {
        super(context, source, selected);
        setMaxSelection(0);
    }

    @Override
    protected TextView addTag(String item) {
        TextView tag = new TextView(mContext);
        tag.setText(item);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tag.setTextColor(Color.parseColor("#666666"));
        tag.setGravity(Gravity.CENTER);
        tag.setPadding(dp(10), dp(3), dp(10), dp(3));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        background.setColor(Color.parseColor("#F0F0F0"));
        tag.setBackgroundDrawable(background);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins go only on the right and top and bottom, so neighbouring tags sit 8dp apart and
        // the first tag lines up with the left edge.
        params.setMargins(0, dp(4), dp(8), dp(4));
        tag.setLayoutParams(params);
        return tag;
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. density 1.5 makes dp(3)
        // = 4.5 + 0.5 = 5, and density 3.0 makes dp(10) = 30.5, which becomes 30.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
