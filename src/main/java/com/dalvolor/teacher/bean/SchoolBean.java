package com.dalvolor.teacher.bean;

import java.io.Serializable;

/**
 * @desc 教育圈：学校
 */
public class SchoolBean implements Serializable {
    private String school_id;            //学校id
    private String school_name;          //学校名称
    private String school_logo;          //学校logo
    private String school_invitation;

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getSchool_logo() {
        return school_logo;
    }

    public String getSchool_invitation() {
        return school_invitation;
    }

    /**
     * Schools always sort under the fixed index "校", like classes under "班".
     */
    public String getImIndex() {
        return "校";
    }

    /**
     * Always IM_SCHOOL (0).
     */
    public int getImType() {
        return SideBarContactBean.IM_SCHOOL;
    }
}
