/*
 * Feeds a ViewPager one plan-list page per week offset in the given list. Each page is built fresh
 * with its offset and two dates from AppTools.getWeekDate, using day arguments 0 and 4 of that
 * week. Pages have empty titles.
 */
package com.dalvolor.teacher.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvolor.teacher.ui.fragment.PlanListFragment;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

/**
 * 周数据适配器
 *
 */
public class WeekPlanPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Integer> mDataList;
    private Context mContext;

    public WeekPlanPagerAdapter(Context context, FragmentManager fm, ArrayList<Integer> dataList) {
        super(fm);
        this.mDataList = dataList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Starts from the middle entry (for example index 2 of a five-element list), then uses the
        // entry at position when position is within the count.
        int week_offset = mDataList.get(mDataList.size() / 2);
        if (position < getCount()) {
            week_offset = mDataList.get(position);
        }
        String begin_time = AppTools.getWeekDate(week_offset, 0);
        String end_time = AppTools.getWeekDate(week_offset, 4);
        Fragment baseFragment = new PlanListFragment();
        baseFragment = PlanListFragment.newInstance(begin_time, end_time, week_offset);
        return baseFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt on notifyDataSetChanged, so a changed offset list shows
        // new pages.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
