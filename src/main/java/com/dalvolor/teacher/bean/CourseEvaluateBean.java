/*
 * Holds one classroom evaluation, which is also a medal: the medal's id, name and icon, the text,
 * who gave it, its praise or improvement type, and the students it targets. It and its student
 * entries are Serializable, so the whole object, list included, can be serialized.
 */
package com.dalvolor.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @desc 课堂评价（也是评价勋章）
 */
public class CourseEvaluateBean implements Serializable {
    private String medal_id;                                  //勋章id
    private String medal_name;                                //勋章名
    private String medal_icon;                                //勋章图标
    private String description;                               //评价内容
    private String user_name;                                 //评价人
    private int type;                                         //1 表扬，其他 待改进
    private ArrayList<CourseEvaluateUserBean> target_user;    //被评价的学生

    public String getMedal_id() {
        return medal_id;
    }

    public String getMedal_name() {
        return medal_name;
    }

    public String getMedal_icon() {
        return medal_icon;
    }

    public String getDescription() {
        return description;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean.
     */
    public ArrayList<CourseEvaluateUserBean> getTarget_user() {
        return target_user;
    }
}
