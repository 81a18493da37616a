/*
 * Bundles the three lists of the teacher home data: banners, resources and yx items, each with a
 * plain getter and setter. res_list holds HomeZyBean items, not HomeResourceBean, and every list
 * stays null until set.
 */
package com.dalvolor.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherHomeBean implements Serializable {
    private ArrayList<BannerBean> banner_list;
    private ArrayList<HomeZyBean> res_list;
    private ArrayList<HomeYxBean> yx_list;

    public ArrayList<BannerBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(ArrayList<BannerBean> banner_list) {
        this.banner_list = banner_list;
    }

    public ArrayList<HomeZyBean> getRes_list() {
        return res_list;
    }

    public void setRes_list(ArrayList<HomeZyBean> res_list) {
        this.res_list = res_list;
    }

    public ArrayList<HomeYxBean> getYx_list() {
        return yx_list;
    }

    public void setYx_list(ArrayList<HomeYxBean> yx_list) {
        this.yx_list = yx_list;
    }
}
