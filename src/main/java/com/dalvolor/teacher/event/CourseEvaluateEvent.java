/*
 * Holds no data, so any handler can react only to the event's type.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 课程评价
 * 
 */
public class CourseEvaluateEvent {

    public CourseEvaluateEvent() {
    }
}
