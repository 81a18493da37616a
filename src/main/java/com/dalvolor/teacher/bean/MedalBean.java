/*
 * Groups medals under one field: a field code, a field name and the list of CourseEvaluateBean
 * items in that field. MedalEvealuateBean keeps two lists of these groups. Unlike most beans here,
 * this class is not Serializable.
 */
package com.dalvolor.teacher.bean;

import java.util.ArrayList;

public class MedalBean {
    private String medal_field;
    private String medal_field_name;
    private ArrayList<CourseEvaluateBean> medal_list;

    public String getMedal_field() {
        return medal_field;
    }

    public void setMedal_field(String medal_field) {
        this.medal_field = medal_field;
    }

    public String getMedal_field_name() {
        return medal_field_name;
    }

    public void setMedal_field_name(String medal_field_name) {
        this.medal_field_name = medal_field_name;
    }

    public ArrayList<CourseEvaluateBean> getMedal_list() {
        return medal_list;
    }

    public void setMedal_list(ArrayList<CourseEvaluateBean> medal_list) {
        this.medal_list = medal_list;
    }
}
