/*
 * Holds one study note with its author, post time, view count and the current user's like flag.
 * The same shape also serves rows of a class student list, where the user id, name and avatar are
 * the fields that matter. Only the like flag can change after loading.
 */
package com.dalvolor.teacher.bean;

/**
 * @desc 研修心得；班级学生列表的一行也用它（user_id, user_name, user_avatar）
 */
public class ActivityStudyBean {
    private String id;
    private String title;          //标题
    private String summary;        //摘要
    private String url;            //分享链接
    private String content;        //内容（HTML）
    private String user_id;        //用户id（学生列表也用）
    private String user_name;      //用户名
    private String user_avatar;    //头像
    private String post_time;      //发表时间
    /**
     * A string, so it can be shown as delivered but must be parsed before any arithmetic.
     */
    private String view_count;     //浏览数
    private int is_like;           //1 已点赞

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getUser_id() {
        return user_id;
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

    public String getView_count() {
        return view_count;
    }

    public int getIs_like() {
        return is_like;
    }

    /**
     * Toggles the like state on the local copy only; no count field changes with it.
     */
    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
}
