/*
 * Wraps the classroom record, whose content is an HTML string.
 */
package com.dalvolor.teacher.bean;

/**
 * @desc 课堂实录
 */
public class CourseRecordBean {
    private String content;    //课堂实录（HTML）

    public String getContent() {
        return content;
    }
}
