/*
 * Hosts a ViewPager of fragments under a MagicIndicator tab strip. initData reads the title array
 * from tabTitles(), fills mFragmentList through addPages(), and builds the pager and the indicator
 * from these two lists. Subclasses such as MyCollectActivity override those two hooks and the
 * layout to reuse the screen. Title i is bound to page i, so the title array and the pages must
 * have the same length and order. initView must run before initData, as initData uses the views it
 * finds.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.ui.fragment.MyLoadingResourceListFragment;
import com.dalvolor.teacher.ui.fragment.MyResourceFragment;
import com.dalvolor.teacher.view.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 我的资源
 * <p>
 * Four tabs: favourites, uploads and download log (MyResourceFragment 0, 1, 2) and the download
 * tasks on this device (MyLoadingResourceListFragment).
 */
public class MyResourceActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private ViewPager mViewpager;
    private CustomTextView mTitleBar;
    /**
     * Tab titles, in the order of mFragmentList.
     */
    private ArrayList<String> mDataTypeList;
    /**
     * Filled once in initData; the pager adapter returns these instances rather than creating new
     * ones.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_my_resource);
    }

    @Override
    protected void initView() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTitleBar = (CustomTextView) findViewById(R.id.title_bar);
        initTitleBar();
    }

    @Override
    protected void initData() {
        // Copies the resource array into a list; its size drives the indicator's count.
        mDataTypeList = new ArrayList<>(Arrays.asList(getResources().getStringArray(tabTitles())));
        // Called before the adapter is set, so getCount sees every page from the start.
        addPages(mFragmentList);
        // Keeps every page alive so that the download tasks go on showing progress.
        mViewpager.setOffscreenPageLimit(mFragmentList.size());
        // getItem hands out the fragments made in addPages. Because the offscreen limit covers
        // every page, none is torn down while the screen is open.
        mViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        initMagicIndicator();
    }

    /**
     * The tab titles (a string array), in the order of the pages.
     */
    protected int tabTitles() {
        return R.array.my_resource_tab_type;
    }

    /**
     * Adds the pages, one a tab.
     */
    protected void addPages(ArrayList<Fragment> pages) {
        // Indexes 0, 1 and 2 select the three MyResourceFragment lists; the order must match the
        // title array.
        pages.add(MyResourceFragment.newInstance(0));
        pages.add(MyResourceFragment.newInstance(1));
        pages.add(MyResourceFragment.newInstance(2));
        // The download task list is the last page, index 3.
        pages.add(MyLoadingResourceListFragment.newInstance("0", null));
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    private void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The left icon acts like the device back key.
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles over the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the titles, and each title's index is used as a page index.
                return mDataTypeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // The title layout is inflated without a parent and set as the content of the
                // CommonPagerTitleView.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);
                titleText.setText(mDataTypeList.get(index));
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected title turns blue and a deselected one goes back to black.
                        // The leave and enter callbacks below are empty, so the colours switch
                        // without blending while swiping.
                        titleText.setTextColor(getResources().getColor(R.color.color_blue));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_black));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title moves the pager; the indicator then follows through the
                        // binding below.
                        mViewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the line span the full width of the title.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(getResources().getColor(R.color.color_blue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds pager scrolling and page changes to the indicator so both stay in step.
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }

    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, MyResourceActivity.class);
        fromActivity.startActivity(intent);
    }
}
