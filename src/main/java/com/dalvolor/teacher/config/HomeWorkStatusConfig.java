package com.dalvolor.teacher.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 作业状态
 *
 */
public class HomeWorkStatusConfig {

    /**
     * Status (0 to 3) -> the short label shown on the status circle (yellow, green, gray, red in
     * CourseHomeworkListAdapter).
     */
    public static final Map<Integer, String> HomeWorkSatus = new HashMap<>();

    static {
        HomeWorkSatus.put(0, "待审");   //待审核
        HomeWorkSatus.put(1, "进行");   //进行中
        HomeWorkSatus.put(2, "结束");   //已结束
        HomeWorkSatus.put(3, "驳回");   //未通过审核
    }
}
