package com.dalvolor.teacher.event;

/**
 * Description: 评论（或回复）发布成功
 *
 */
public class CommentEvent {

    /**
     * The CommentType name of what was commented on, e.g. CommentType.COMMENT_RESOURCE.getName().
     */
    private String type;
    /**
     * The score given with the comment; -1 when none was given (a reply).
     */
    private int score;

    public CommentEvent(String type, int score) {
        this.type = type;
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public int getScore() {
        return score;
    }
}
