package com.dalvolor.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.ui.fragment.ResearchListFragment;

import java.util.ArrayList;

/**
 * 教研活动类型适配器: one ResearchListFragment per activity type, for that type's id (the caller puts "all" first).
 */
public class ResearchTypePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ResourceTypeBean> mDataList;

    /**
     * Keeps the caller's list itself: after refilling it, the caller calls notifyDataSetChanged.
     */
    public ResearchTypePagerAdapter(FragmentManager fm, ArrayList<ResourceTypeBean> dataList) {
        super(fm);
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ResearchListFragment.newInstance(mDataList.get(position).getId());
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
        return mDataList.get(position).getName();
    }
}
