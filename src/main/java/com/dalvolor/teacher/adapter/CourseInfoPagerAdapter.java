/*
 * Supplies a ViewPager with a caller-built list of fragments, one page per entry.
 * FragmentPagerAdapter keeps each created fragment in the FragmentManager, so the list is read
 * only when a page is first needed.
 */
package com.dalvolor.teacher.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 团队课程信息适配器
 *
 */
public class CourseInfoPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragmentList;
    private Context mContext;

    public CourseInfoPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> dataList) {
        super(fm);
        this.mFragmentList = dataList;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int postion) {
        // Returns the instance already in the list rather than creating one, so a page always
        // shows the fragment the caller supplied.
        return mFragmentList.get(postion);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
