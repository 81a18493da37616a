/*
 * Shows a guide of three swipeable pages with a circle indicator, and swipe-back turned off.
 * initData builds one GuidePageFragment per image and text pair, hands that list to a
 * FragmentPagerAdapter, and ties the indicator to the pager. When a page is selected, its start
 * button gets a listener. That listener stores is_first as 1 and then calls dodoLogin with this
 * activity.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.ui.fragment.GuidePageFragment;
import com.dalvolor.teacher.util.PreferenceUtils;
import com.dalvolor.teacher.view.CircleIndicator;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.List;

public class GuidePagesActivity extends BaseActivity {

    @Nullable
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Filled in initData. PagesAdapter reads it for both the page count and each page, so it must
     * be built before setAdapter.
     */
    private List<GuidePageFragment> DataList;
    /**
     * Entry i here is paired with entry i of mPagesTexts. The loop bound comes from this array, so
     * both arrays must keep the same length.
     */
    private int [] mPagesImgs ={R.mipmap.wt_p1_im,R.mipmap.wt_p2_im,R.mipmap.wt_p3_im};
    private int[] mPagesTexts={R.mipmap.wt_p1_words, R.mipmap.wt_p2_words,R.mipmap.wt_p3_words};
    @Nullable
    @Bind(R.id.indicator)
    CircleIndicator indicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the swipe-back gesture for this screen, after the base onCreate has run.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_guide_pages);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        DataList = new ArrayList<>();
        for (int i = 0;i<mPagesImgs.length;i++){
            DataList.add(GuidePageFragment.newInstance(mPagesTexts[i],mPagesImgs[i],i));
        }
        mViewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        indicator.setViewPager(mViewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button listener is attached on selection, not when the fragment is created.
                // A page's start button therefore responds only after onPageSelected has fired for
                // that position.
                DataList.get(position).getView().findViewById(R.id.btn_start_app).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferenceUtils.setPrefInt(mContext,"is_first",1);
                       dodoLogin(GuidePagesActivity.this);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter, since this screen makes no presenter calls.
        return null;
    }

    class PagesAdapter extends FragmentPagerAdapter{

        public PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DataList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            return DataList.size();
        }
    }
    public static void startActivity(Activity context) {
        Intent starter = new Intent(context, GuidePagesActivity.class);
        context.startActivity(starter);
    }
}
