/*
 * Gives the publish-homework resource picker one page per resource-type name. Each page is a fresh
 * ChooseMyResourceListFragment that gets its page index and the shared checked-resource list. The
 * tab title is the name at that index, and the array length sets the page count.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvolor.teacher.ui.fragment.ChooseMyResourceListFragment;

import java.util.ArrayList;

/**
 * 发布作业，选择资源中，分资源类型ViewPager的适配器
 *
 */
public class ChooseMyResourceTypePagerAdapter extends FragmentStatePagerAdapter {
    private String[] mDataList;
    private ArrayList<String> mCheckedResource;

    public ChooseMyResourceTypePagerAdapter(FragmentManager fragmentManager, String[] mDataTypeList, ArrayList<String> checkedResource) {
        super(fragmentManager);
        this.mDataList = mDataTypeList;
        this.mCheckedResource = checkedResource;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment baseFragment = new ChooseMyResourceListFragment();
        // The page index itself is passed as the type, so the array order must match the type
        // numbering the list fragment expects.
        baseFragment = ChooseMyResourceListFragment.newInstance(position, mCheckedResource);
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
        // Every page counts as changed on notifyDataSetChanged, so the pager rebuilds all of them.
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
        return mDataList[position];
    }
}
