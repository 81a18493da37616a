/*
 * An empty marker class: its type is the whole of the message.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 新建课程
 * 
 */
public class CoursePlanEvent {

    public CoursePlanEvent() {
    }
}
