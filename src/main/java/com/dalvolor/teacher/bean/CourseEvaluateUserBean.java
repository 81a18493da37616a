/*
 * Holds one evaluated student's name and avatar, as an entry of an evaluation's target list.
 */
package com.dalvolor.teacher.bean;

import java.io.Serializable;

/**
 * @desc 课堂评价的对象（学生）
 */
public class CourseEvaluateUserBean implements Serializable {
    private String user_name;
    private String user_avatar;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }
}
