package com.zzhoujay.richtext;

/**
 * Stand-in for the RichText library (not served): the entry point that starts a builder for an
 * HTML string.
 */
public final class RichText {

    private RichText() {
    }

    /** Starts a builder that shows {@code html} (null counts as empty) in a TextView. */
    public static RichTextConfig.RichTextConfigBuild from(String html) {
        return new RichTextConfig.RichTextConfigBuild(html);
    }
}
