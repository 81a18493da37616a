package com.dalvolor.teacher.event;

/**
 * Description: 评分成功
 *
 */
public class AddScoreSucEvent {

    /**
     * The score just given, on the scale the sender used (CommentActivity sends its current score).
     */
    private int score;

    public AddScoreSucEvent(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}
