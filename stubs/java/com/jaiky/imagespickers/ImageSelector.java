package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the image picker library (not served): starts {@link ImageSelectorActivity} for a
 * result under the config's request code. The result carries the picked paths as an
 * ArrayList&lt;String&gt; extra {@link #EXTRA_RESULT}.
 */
public final class ImageSelector {

    /** Result extra with the picked paths. */
    public static final String EXTRA_RESULT = "select_result";

    private ImageSelector() {
    }

    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, config.requestCode);
    }
}
