package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library (not served): a small working replacement. An ImageView
 * (fit-centred, no zoom) that tells its {@link PhotoViewAttacher.OnPhotoTapListener} whether a tap
 * fell on the shown picture or beside it.
 */
public class PhotoView extends ImageView {

    private final GestureDetector mDetector;
    private PhotoViewAttacher.OnPhotoTapListener mListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                dispatchTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        return true;
    }

    private void dispatchTap(float x, float y) {
        if (mListener == null) {
            return;
        }
        RectF shown = displayRect();
        if (shown != null && shown.width() > 0 && shown.height() > 0 && shown.contains(x, y)) {
            mListener.onPhotoTap(this, (x - shown.left) / shown.width(), (y - shown.top) / shown.height());
        } else {
            mListener.onOutsidePhotoTap();
        }
    }

    /** Where the drawable is shown, in view coordinates, or null without a drawable. */
    private RectF displayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        RectF rect;
        if (width <= 0 || height <= 0) {
            // No intrinsic size (e.g. a colour): the drawable fills the content area.
            rect = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
        } else {
            rect = new RectF(0, 0, width, height);
            getImageMatrix().mapRect(rect);
        }
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
