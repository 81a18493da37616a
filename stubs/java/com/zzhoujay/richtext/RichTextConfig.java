package com.zzhoujay.richtext;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Stand-in for the RichText library (not served): a small working replacement that renders HTML
 * with {@link Html#fromHtml}. Links are clickable; images are left out (an empty drawable takes
 * each &lt;img&gt;'s place).
 */
public final class RichTextConfig {

    private RichTextConfig() {
    }

    /** Holds the HTML until {@link #into(TextView)} shows it. */
    public static final class RichTextConfigBuild {
        private final String mHtml;

        RichTextConfigBuild(String html) {
            mHtml = html == null ? "" : html;
        }

        /** Sets the rendered HTML as the text of {@code textView}. */
        public void into(TextView textView) {
            Html.ImageGetter noImages = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable empty = new ColorDrawable(0);
                    empty.setBounds(0, 0, 0, 0);
                    return empty;
                }
            };
            Spanned text;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(mHtml, Html.FROM_HTML_MODE_LEGACY, noImages, null);
            } else {
                text = Html.fromHtml(mHtml, noImages, null);
            }
            textView.setText(text);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
