/*
 * Builds the resource-type pages of a ViewPager. The first page is a node (folder) fragment, and
 * each later page is a resource list for one type. FragmentStatePagerAdapter builds these pages
 * fresh and keeps only the saved state of pages that leave the screen. Page titles come from the
 * same type list, and the checked resource ids are given to every list page.
 */
package com.dalvolor.teacher.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.ui.fragment.ResourceListFragment;
import com.dalvolor.teacher.ui.fragment.ResourceNodeFragment;

import java.util.ArrayList;

/**
 * 资源类型适配器（资源汇总，文件夹）
 */
public class ResourceTypePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ResourceTypeBean> mDataList;
    /**
     * Each list page receives this same list object; it is not copied here.
     */
    private ArrayList<String> mCheckResourceId;
    private Context mContext;

    public ResourceTypePagerAdapter(Context context, FragmentManager fm, ArrayList<ResourceTypeBean> dataList, ArrayList<String> checkResourceId) {
        super(fm);
        this.mDataList = dataList;
        this.mContext = context;
        this.mCheckResourceId = checkResourceId;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment;
        // Position 0 ignores its bean's id. For example, with types [all, video, doc], page 1 gets
        // video's id.
        if (position == 0) {
            baseFragment = new ResourceNodeFragment();
            baseFragment = ResourceNodeFragment.newInstance();
        } else {
            baseFragment = new ResourceListFragment();
            baseFragment = ResourceListFragment.newInstance(mDataList.get(position).getId(), mCheckResourceId);
        }
        return baseFragment;
    }

    /**
     * 处理viewpager数据更新刷新不了问题
     *
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every existing page as stale on notifyDataSetChanged, so
        // the pager rebuilds them through getItem and changed data appears.
        return POSITION_NONE;
    }

    /**
     * 设置标题
     *
     * @param position
     * @return
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the name of the bean at the page's own index, so titles stay aligned with the
        // pages built in getItem.
        return mDataList.get(position).getName();
    }
}
