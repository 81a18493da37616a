package com.dalvolor.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvolor.teacher.bean.ClassBean;
import com.dalvolor.teacher.ui.fragment.HomeWorkListFragment;

import java.util.ArrayList;

/**
 * 作业班级适配器: one HomeWorkListFragment per class, for that class's id.
 */
public class HomeWorkClassPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ClassBean> mDataList;

    /**
     * Keeps the caller's list itself: after refilling it, the caller calls notifyDataSetChanged.
     */
    public HomeWorkClassPagerAdapter(FragmentManager fm, ArrayList<ClassBean> dataList) {
        super(fm);
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return HomeWorkListFragment.newInstance(mDataList.get(position).getClass_id());
    }

    /**
     * POSITION_NONE rebuilds every page on notifyDataSetChanged, so a changed list shows up.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position).getClass_name();
    }
}
