/*
 * Groups the resources of one home-page tab, with tab_type saying which kind they are; it is
 * Serializable, so a group can be handed over as a whole.
 */
package com.dalvolor.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @desc 首页资源轮播的一组
 */
public class HomeZyBean implements Serializable {
    private int tab_type;                        //1 教案，2 课件，3 视频
    private ArrayList<HomeResourceBean> list;    //资源

    public int getTab_type() {
        return tab_type;
    }

    public ArrayList<HomeResourceBean> getList() {
        return list;
    }
}
