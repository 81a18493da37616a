package com.dalvolor.teacher.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 富文本拼接：样式设置作用于最近一次加入的文字
 */
public class SpannableStringUtils {

    public static Builder getBuilder(String text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        /**
         * Start of the most recently added piece inside mBuilder.
         */
        private int mLastStart;

        private Builder(String text) {
            append(text);
        }

        /**
         * Adds text; following setters style this piece.
         */
        public Builder append(CharSequence text) {
            mLastStart = mBuilder.length();
            if (text != null) {
                mBuilder.append(text);
            }
            return this;
        }

        /**
         * Sets the colour of the most recently added piece.
         */
        public Builder setForegroundColor(int color) {
            if (mBuilder.length() > mLastStart) {
                mBuilder.setSpan(new ForegroundColorSpan(color), mLastStart, mBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableStringBuilder create() {
            return mBuilder;
        }
    }
}
