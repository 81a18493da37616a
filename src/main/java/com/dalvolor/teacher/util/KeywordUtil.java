/*
 * Builds a styled copy of a text in which each case-insensitive match of a search keyword is
 * coloured.
 */
package com.dalvolor.teacher.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 关键字高亮
 */
public class KeywordUtil {

    /**
     * Colours every occurrence of keyword in text, in any case (as the search matches).
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        // With an empty keyword the loop below would match at every position without advancing, so
        // it returns the plain text first.
        if (text == null || keyword == null || keyword.length() == 0) {
            return s;
        }
        int start = 0;
        while (start + keyword.length() <= text.length()) {
            if (text.regionMatches(true, start, keyword, 0, keyword.length())) {
                s.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Jumping past the whole match keeps matches from overlapping, e.g. "aa" in "aaa"
                // colours only the first two letters.
                start += keyword.length();
            } else {
                start++;
            }
        }
        return s;
    }
}
