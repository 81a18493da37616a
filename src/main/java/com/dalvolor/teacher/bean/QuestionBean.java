/*
 * Holds one Q&A question: title, HTML content, summary, asker, answer and collect counts, post
 * time, pictures and tags. The counts are strings, and only the collect flag has a setter.
 */
package com.dalvolor.teacher.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 问答：问题
 */
public class QuestionBean {
    private String id;
    private String title;             //标题
    private String content;           //内容（HTML）
    private String summary;           //摘要
    private String user_name;
    private String user_avatar;
    private String answer_num;        //回答数
    private String collect_count;     //收藏数
    private String post_time;         //提问时间
    private int is_collect;           //1 已收藏
    /**
     * An ArrayList rather than a List, so it can be passed on wherever the concrete type is
     * needed.
     */
    private ArrayList<String> pic;    //图片
    /**
     * Uses TagBean, whose only value is tag_name; this is a different type from
     * InfomationBean.Tag.
     */
    private List<TagBean> tags;       //标签

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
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

    public String getAnswer_num() {
        return answer_num;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getPost_time() {
        return post_time;
    }

    public int getIs_collect() {
        return is_collect;
    }

    /**
     * Changes only the flag; collect_count is a separate string and is not adjusted with it.
     */
    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public List<TagBean> getTags() {
        return tags;
    }
}
