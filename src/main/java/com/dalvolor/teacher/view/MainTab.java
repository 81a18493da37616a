package com.dalvolor.teacher.view;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.ui.fragment.TabHomeFragment;
import com.dalvolor.teacher.ui.fragment.TabMeFragment;
import com.dalvolor.teacher.ui.fragment.TabMessageFragment;
import com.dalvolor.teacher.ui.fragment.TabPlanFragment;

/**
 * 主界面底部的四个tab, in the order MainActivity adds them: a title, a selector icon and the
 * fragment the tab shows.
 */
public enum MainTab {

    HOME(R.string.tab_home, R.drawable.tab_home, TabHomeFragment.class),

    PLAN(R.string.tab_plan, R.drawable.tab_plan, TabPlanFragment.class),

    MESSAGE(R.string.tab_message, R.drawable.tab_message, TabMessageFragment.class),

    ME(R.string.tab_me, R.drawable.tab_me, TabMeFragment.class);

    private final int resName;
    private final int resIcon;
    private final Class<?> clz;

    MainTab(int resName, int resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    /**
     * String resource id of the tab title.
     */
    public int getResName() {
        return resName;
    }

    /**
     * Drawable resource id of the tab icon (a selector over the selected state).
     */
    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
