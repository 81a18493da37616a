/*
 * Holds one answer in the Q&A feature with a summary of its question, the answerer and role, vote
 * and comment counts, and the current user's agree and against flags. The counts are strings,
 * while the two flags are ints with setters, so they can be updated in place after a vote.
 */
package com.dalvolor.teacher.bean;

/**
 * @desc 问答：回答
 */
public class AnswerBean {
    private String id;
    private String q_id;             //问题id
    private String q_title;          //问题标题
    private String q_user_avatar;    //提问者头像
    private String content;          //回答内容（HTML）
    private String user_name;
    private String user_avatar;
    private String role_name;        //角色
    /**
     * agree_count, against_count and comment_count are strings; parse them before changing them,
     * e.g. "12" becomes 13 only after Integer.parseInt and adding 1.
     */
    private String agree_count;      //赞同数
    private String against_count;    //反对数
    private String comment_count;    //评论数
    private String post_time;        //回答时间
    /**
     * agree_status and against_status are independent fields; this class does not tie them
     * together, so setting one leaves the other as it was.
     */
    private int agree_status;        //1 已赞同
    private int against_status;      //1 已反对

    public String getId() {
        return id;
    }

    public String getQ_id() {
        return q_id;
    }

    public String getQ_title() {
        return q_title;
    }

    public String getQ_user_avatar() {
        return q_user_avatar;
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

    public String getRole_name() {
        return role_name;
    }

    public String getAgree_count() {
        return agree_count;
    }

    public String getAgainst_count() {
        return against_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getPost_time() {
        return post_time;
    }

    public int getAgree_status() {
        return agree_status;
    }

    public void setAgree_status(int agree_status) {
        this.agree_status = agree_status;
    }

    public int getAgainst_status() {
        return against_status;
    }

    public void setAgainst_status(int against_status) {
        this.against_status = against_status;
    }
}
