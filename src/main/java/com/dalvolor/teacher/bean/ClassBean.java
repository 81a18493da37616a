/*
 * Holds one class record of the education circle as string properties, each with a plain getter
 * and setter. It is Serializable, so a record can be passed or stored as one object. It also
 * answers the two questions the contact sidebar asks of every entry: which index to group under
 * and which entry type it is. UserContactBean reads getImIndex, getImType and the class id, name,
 * logo and invitation to build one SideBarContactBean and one chat user per class.
 */
package com.dalvolor.teacher.bean;

import java.io.Serializable;

/**
 * @desc 教育圈：班级
 */
public class ClassBean implements Serializable {
    private String class_id;               //班级id
    private String class_name;             //班级名称
    private String class_logo;             //班级logo
    private String class_url;
    private String school_id;            //班级所属的学校id
    private String school_name;          //班级所属的学校名字
    private String school_county_code;   //班级所属学校的区域
    private String grade_info;           //年级信息
    private String class_xd;             //学段
    private String class_year;           //入学年份
    private String grade_stage;          //年级
    /**
     * UserContactBean passes this on as the qr_code of the class's sidebar entry.
     */
    private String class_invitation;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_logo() {
        return class_logo;
    }

    public void setClass_logo(String class_logo) {
        this.class_logo = class_logo;
    }

    public String getClass_url() {
        return class_url;
    }

    public void setClass_url(String class_url) {
        this.class_url = class_url;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_county_code() {
        return school_county_code;
    }

    public void setSchool_county_code(String school_county_code) {
        this.school_county_code = school_county_code;
    }

    public String getGrade_info() {
        return grade_info;
    }

    public void setGrade_info(String grade_info) {
        this.grade_info = grade_info;
    }

    public String getClass_xd() {
        return class_xd;
    }

    public void setClass_xd(String class_xd) {
        this.class_xd = class_xd;
    }

    public String getClass_year() {
        return class_year;
    }

    public void setClass_year(String class_year) {
        this.class_year = class_year;
    }

    public String getGrade_stage() {
        return grade_stage;
    }

    public void setGrade_stage(String grade_stage) {
        this.grade_stage = grade_stage;
    }

    public String getClass_invitation() {
        return class_invitation;
    }

    public void setClass_invitation(String class_invitation) {
        this.class_invitation = class_invitation;
    }

    private String imIndex;
    private int imType;

    /**
     * Returns the fixed index "班" whatever the class is called, so every class sorts under one
     * shared sidebar heading instead of a letter taken from its name.
     */
    public String getImIndex() {
        return "班";
    }

    /**
     * Returns SideBarContactBean.IM_CLASS (1). UserContactBean copies this into each class's
     * sidebar entry, which tells it apart from schools (0) and contacts (2).
     */
    public int getImType(){
        return SideBarContactBean.IM_CLASS;
    }
}
