package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Stand-in for the Banner library (not served): the base class of the app's banner image loader.
 * The banner makes one view per image with {@link #createImageView(Context)} and fills it with
 * {@link #displayImage(Context, Object, ImageView)}.
 */
public abstract class ImageLoader implements Serializable {

    /** Loads the image at {@code path} (an image URL handed to Banner.setImages) into {@code imageView}. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Creates the view of one banner page. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
