/*
 * A marker type without fields; receiving one gives the receiver no values to read.
 */
package com.dalvolor.teacher.event;

/**
 * Description: 刷新班级观察成绩界面
 *
 */
public class GradeRefreshEvent {


    public GradeRefreshEvent() {
    }
}
