/*
 * Holds one comment and, for a reply, the comment it answers, so a list adapter can choose one of
 * two row layouts through getItemType. The target is itself a CommentBean, so nesting could go
 * deeper, but only its presence is checked.
 */
package com.dalvolor.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @desc 评论；回复（有 target）与普通评论用不同的布局
 */
public class CommentBean implements MultiItemEntity {
    private String id;
    private String content;         //评论内容
    private String user_name;
    private String user_avatar;
    private String comment_time;    //评论时间
    private CommentBean target;     //被回复的评论；为空表示普通评论

    public String getId() {
        return id;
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

    public String getComment_time() {
        return comment_time;
    }

    public CommentBean getTarget() {
        return target;
    }

    /**
     * 1 for a comment, 2 for a reply (a comment with a target).
     */
    @Override
    public int getItemType() {
        // Only presence matters: a target object whose fields are all empty still makes this a
        // reply.
        return target == null ? 1 : 2;
    }
}
