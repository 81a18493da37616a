package uk.co.senab.photoview;

import android.view.View;

/** Stand-in for the PhotoView library (not served): holds the tap listener type of {@link PhotoView}. */
public final class PhotoViewAttacher {

    private PhotoViewAttacher() {
    }

    /** Hears taps on a {@link PhotoView}. */
    public interface OnPhotoTapListener {
        /**
         * A tap on the picture; {@code x} and {@code y} are the tap's place within the shown
         * picture as fractions (0..1) of its width and height.
         */
        void onPhotoTap(View view, float x, float y);

        /** A tap on the view outside the shown picture (or while there is no picture). */
        void onOutsidePhotoTap();
    }
}
