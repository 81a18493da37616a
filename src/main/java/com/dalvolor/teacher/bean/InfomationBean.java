/*
 * Holds one subject news article for the detail screen: HTML body, author, post time, share link,
 * view count, like flag and tags. Only the like flag has a setter, so that state can change in
 * place while the rest stays as loaded.
 */
package com.dalvolor.teacher.bean;

import java.util.List;

/**
 * @desc 学科资讯详情
 */
public class InfomationBean {
    private String id;
    private String title;          //标题
    private String url;            //分享链接
    private String content;        //内容（HTML）
    private String user_name;
    private String user_avatar;
    private String post_time;      //发表时间
    private int is_like;           //1 已点赞
    /**
     * An int here, unlike the string view count of InformationListBean, so it can be used in
     * arithmetic directly.
     */
    private int view_count;        //浏览数
    /**
     * Null when no tags were filled; each Tag holds only a name.
     */
    private List<Tag> tags;        //标签

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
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

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getView_count() {
        return view_count;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * A tag of the article.
     */
    public static class Tag {
        private String name;

        public String getName() {
            return name;
        }
    }
}
