/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching Intent, starting at
 * a given index, and slides its top and bottom bars out of view or back in on each tap on a photo.
 * The static startActivity packs the list and index into a Bundle, which onCreate reads through
 * initData before the adapter is set. The adapter loads each page with Glide into a zoomable
 * PhotoView, and a tap flips isHidden and runs a 500 ms translation of both bars.
 */
package com.dalvolor.photoview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览Activity
 **/

public class DoDoPhotoViewActivity extends AppCompatActivity {

    private HackyViewPager mViewPager;
    private ArrayList<String> mImgs;
    private int mPosition;


    private RelativeLayout mRtyTop;
    private LinearLayout mltyBottom;
    private ImageView mBackbtn;

    /**
     * Bundle keys shared by startActivity, which writes them, and initData, which reads them; if
     * the two sides disagree, the list stays null and the position stays 0.
     */
    private static String IMG_ARRAY = "img_array";
    private static String IMG_POSITION = "img_position";

    private boolean isHidden = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_do_photo_view);

        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mRtyTop = (RelativeLayout) findViewById(R.id.rty_top);
        mltyBottom = (LinearLayout) findViewById(R.id.lty_bottom);
        mBackbtn = (ImageView) findViewById(R.id.backbtn);

        // initData must run before initAdapter, because the page count and the starting page both
        // read mImgs and mPosition.
        initData();
        initAdapter();

        mBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their defaults, a null list and position 0, so the pager
        // shows no pages.
        if (bundle != null) {
            mPosition = bundle.getInt(IMG_POSITION);
            mImgs = bundle.getStringArrayList(IMG_ARRAY);
        }
    }

    private void initAdapter() {
        mViewPager.setAdapter(new MyAdapter());
        // The pager jumps to the saved index only when there is at least one image.
        if (mImgs != null && mImgs.size() > 0) {
            mViewPager.setCurrentItem(mPosition);
        }
    }

    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null list counts as zero pages, so no page is built from it.
            return mImgs == null ? 0 : mImgs.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView, which Glide fills from the URL at this index,
            // showing the error image if loading fails.
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(DoDoPhotoViewActivity.this)
                    .load(mImgs.get(position))
                    .error(R.mipmap.image_error)
                    .into(photoView);

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    hideToolBarAndTextView();
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });

            // The view itself is the page key, so isViewFromObject compares by identity and
            // destroyItem can remove it directly.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    public static void startActivity(Activity fromActivity, ArrayList<String> urls, int postion) {
        Intent intent = new Intent(fromActivity, DoDoPhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(IMG_ARRAY, urls);
        bundle.putInt(IMG_POSITION, postion);
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);

    }

    /**
     * 隐藏/显示toolBar textView
     */
    public void hideToolBarAndTextView() {
        // 翻转
        isHidden = !isHidden;
        // Hiding animates from 1.0 to 0.0 and showing from 0.1 to 1.0, but the listener uses only
        // the animated fraction, which runs from 0 to 1 either way, so the boolean alone sets the
        // direction.
        if (isHidden) {
            startAnimation(true, 1.0f, 0.0f);
        } else {
            startAnimation(false, 0.1f, 1.0f);
        }
    }

    /**
     * 执行动画
     *
     * @param endState   结束动画还是展示动画
     * @param startValue 开始值（取值 0.0 ~ 1.０）
     * @param endValue   结束值（取值 0.0 ~ 1.０）
     */
    private void startAnimation(final boolean endState, float startValue, float endValue) {

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startValue, endValue)
                .setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 设置 toolbar、textView 移动位置

                float top, bottom;
                // Hiding moves each bar off by fraction times its height: with a 100 px top bar
                // and an 80 px bottom bar, fraction 0.5 gives -50 and 40.
                if (endState) {
                    top = 0 - animation.getAnimatedFraction() * mRtyTop.getHeight();
                    bottom = animation.getAnimatedFraction() * mltyBottom.getHeight();
                } else {
                    // Showing runs the reverse: at fraction 0 each bar is a full height off
                    // screen, and at fraction 1 both are back at 0, their laid-out places.
                    top = (animation.getAnimatedFraction() - 1) * mRtyTop.getHeight();
                    bottom = (1 - animation.getAnimatedFraction()) * mltyBottom.getHeight();
                }

                mRtyTop.setTranslationY(top);
                mltyBottom.setTranslationY(bottom);

            }
        });
        valueAnimator.start();
    }

}
