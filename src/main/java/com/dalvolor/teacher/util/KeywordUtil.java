package com.dalvolor.teacher.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 关键字高亮
 */
public class KeywordUtil {

    /**
     * Colours every occurrence of keyword in text (matched literally).
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (text == null || keyword == null || keyword.length() == 0) {
            return s;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, end);
        }
        return s;
    }
}
