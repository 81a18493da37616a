/*
 * In this stub the pager stops at the last page, and only the auto-play jump returns it to the
 * first, while the library scrolls around endlessly. Every non-zero style shows the same numeric
 * "n/count" text beside the title, in place of the library's separate indicator layouts such as
 * dots.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Banner library (not served): a small working replacement. A ViewPager shows
 * one image per URL, loaded through the app's {@link ImageLoader}; a bar along the bottom shows
 * the current page's title and, unless the style is {@link #STYLE_NO_INDICATOR}, the page number
 * ("2/5"). Auto-play advances one page every {@link #DELAY_MILLIS} ms (wrapping to the first) from
 * {@link #startAutoPlay()} until {@link #stopAutoPlay()}.
 */
public class Banner extends FrameLayout {

    /** Style 0: titles only, no page number. */
    public static final int STYLE_NO_INDICATOR = 0;
    /** Default style (any value but 0): the page number shows beside the title. */
    private static final int STYLE_DEFAULT = 1;
    static final int DELAY_MILLIS = 3000;

    private final ViewPager mPager;
    private final LinearLayout mBar;
    private final TextView mTitleView;
    private final TextView mNumView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mImages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mStyle = STYLE_DEFAULT;
    private boolean mAutoPlay;

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = (mPager.getCurrentItem() + 1) % count;
                mPager.setCurrentItem(next, next != 0);
            }
            if (mAutoPlay) {
                mHandler.postDelayed(this, DELAY_MILLIS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x66000000);
        mBar.setPadding(padding, padding / 2, padding, padding / 2);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        mBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mNumView = new TextView(context);
        mNumView.setTextColor(Color.WHITE);
        mBar.addView(mNumView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateBar(position);
            }
        });
        updateBar(0);
    }

    public Banner setImages(List<String> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /** Shows the page number beside the title unless {@code style} is {@link #STYLE_NO_INDICATOR}. */
    public Banner updateBannerStyle(int style) {
        mStyle = style;
        updateBar(mPager.getCurrentItem());
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** (Re)builds the pages from the images given so far and shows the first one. */
    public Banner start() {
        // This stub's start() only builds the pages and shows the first one. The library's start()
        // also begins auto-play by default, which here waits for an explicit startAutoPlay().
        mPager.setAdapter(new ImagePagerAdapter(new ArrayList<>(mImages)));
        mPager.setCurrentItem(0, false);
        updateBar(0);
        return this;
    }

    public void startAutoPlay() {
        mAutoPlay = true;
        mHandler.removeCallbacks(mAdvance);
        mHandler.postDelayed(mAdvance, DELAY_MILLIS);
    }

    public void stopAutoPlay() {
        mAutoPlay = false;
        mHandler.removeCallbacks(mAdvance);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAdvance);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlay) {
            mHandler.removeCallbacks(mAdvance);
            mHandler.postDelayed(mAdvance, DELAY_MILLIS);
        }
    }

    private void updateBar(int position) {
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        String title = position < mTitles.size() ? mTitles.get(position) : null;
        mTitleView.setText(title == null ? "" : title);
        boolean showNumber = mStyle != STYLE_NO_INDICATOR && count > 0;
        mNumView.setText(showNumber ? (position + 1) + "/" + count : "");
        mNumView.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        mBar.setVisibility(count > 0 && (showNumber || mTitleView.length() > 0) ? View.VISIBLE : View.GONE);
    }

    /** One page per image URL; a click on page i calls OnBannerClick(i). */
    private class ImagePagerAdapter extends PagerAdapter {
        private final List<String> mUrls;

        ImagePagerAdapter(List<String> urls) {
            mUrls = urls;
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = container.getContext();
            ImageView imageView = mImageLoader != null ? mImageLoader.createImageView(context) : new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.displayImage(context, mUrls.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
