/*
 * Has no state and a no-argument constructor; its meaning comes from the type alone.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 课程记录
 * 
 */
public class CourseRecordEvent {

    public CourseRecordEvent() {
    }
}
