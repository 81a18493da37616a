/*
 * Holds nothing; listeners tell it apart from other events purely by its class.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 作业列表刷新
 *
 */
public class RefreshCourseHomeworkListEvent {


    public RefreshCourseHomeworkListEvent() {
    }
}
