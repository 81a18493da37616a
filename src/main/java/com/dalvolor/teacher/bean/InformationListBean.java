/*
 * Holds one row of the subject news list: title, summary, author, post time, picture addresses and
 * view count. All fields are read-only, and the view count is a string that must be parsed before
 * any arithmetic.
 */
package com.dalvolor.teacher.bean;

import java.util.List;

/**
 * @desc 学科资讯列表的一行
 */
public class InformationListBean {
    private String id;
    private String title;          //标题
    private String summary;        //摘要
    private String user_name;
    private String user_avatar;
    private String post_time;      //发表时间
    /**
     * May be null or empty, so a row layout has to cope with zero pictures.
     */
    private List<String> pic;      //图片
    private String view_count;     //浏览数

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getPost_time() {
        return post_time;
    }

    public List<String> getPic() {
        return pic;
    }

    public String getView_count() {
        return view_count;
    }
}
