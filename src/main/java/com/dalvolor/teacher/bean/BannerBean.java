/*
 * Describes one home-page banner: how a tap is handled, plus the target's id or web address, title
 * and image. It is Serializable, so a whole banner can go into an Intent extra or a Bundle.
 */
package com.dalvolor.teacher.bean;

import java.io.Serializable;

/**
 * @desc 首页轮播图
 */
public class BannerBean implements Serializable {
    private int type;               //1 站内跳转，其他打开网页
    /**
     * Read together with type: when type is 1, target_type picks the in-app page, e.g. 1 means
     * target_value holds an activity id.
     */
    private int target_type;        //1 教研活动，2 网页，3 资源
    private String target_value;    //id 或网址
    private String target_title;    //标题
    private String target_cover;    //图片

    public int getType() {
        return type;
    }

    public int getTarget_type() {
        return target_type;
    }

    public String getTarget_value() {
        return target_value;
    }

    public String getTarget_title() {
        return target_title;
    }

    public String getTarget_cover() {
        return target_cover;
    }
}
