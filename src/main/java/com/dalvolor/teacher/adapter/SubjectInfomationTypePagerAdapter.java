package com.dalvolor.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvolor.teacher.bean.SubjectInfomationTypeBean;
import com.dalvolor.teacher.ui.fragment.InformationListFragment;

import java.util.ArrayList;

/**
 * 学科资讯栏目适配器: one InformationListFragment per column, for that column's id (the caller puts "all" first).
 */
public class SubjectInfomationTypePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<SubjectInfomationTypeBean> mDataList;

    /**
     * Keeps the caller's list itself: after refilling it, the caller calls notifyDataSetChanged.
     */
    public SubjectInfomationTypePagerAdapter(FragmentManager fm, ArrayList<SubjectInfomationTypeBean> dataList) {
        super(fm);
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return InformationListFragment.newInstance(mDataList.get(position).getId());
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
