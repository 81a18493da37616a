package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Stand-in for the image picker library (not served): loads one picture for the picker's grid.
 * The app's GlideLoader implements it. It travels to the picker activity inside the
 * {@link ImageConfig}, so implementations must be serializable.
 */
public interface ImageLoader extends Serializable {
    /** Shows the image file at {@code path} in {@code imageView}. */
    void displayImage(Context context, String path, ImageView imageView);
}
