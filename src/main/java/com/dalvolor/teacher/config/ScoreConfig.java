package com.dalvolor.teacher.config;

/**
 * Description: 评分显示：把 5 分制的分数（10 分制的分数由调用方先除以 2）换成评分条的星数
 */
public class ScoreConfig {

    /**
     * Rounds a score of 0 to 5 to the nearest half star and keeps it within 0 to 5 stars; e.g.
     * 3.3 gives 3.5 and 3.2 gives 3.0.
     */
    public static float getStar(float score) {
        if (Float.isNaN(score) || score <= 0) {
            return 0f;
        }
        if (score >= 5) {
            return 5f;
        }
        return Math.round(score * 2) / 2f;
    }
}
