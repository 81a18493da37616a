/*
 * Holds a plan as five separate course lists, day1 to day5, each a list of CourseBean with its own
 * getter and setter. Nothing links or checks the days, so each day list stays null until set and
 * callers pick a day by its getter.
 */
package com.dalvolor.teacher.bean;

import java.util.ArrayList;

public class PlanBean{
    private ArrayList<CourseBean> day1;
    private ArrayList<CourseBean> day2;
    private ArrayList<CourseBean> day3;
    private ArrayList<CourseBean> day4;
    private ArrayList<CourseBean> day5;

    public ArrayList<CourseBean> getDay1() {
        return day1;
    }

    public void setDay1(ArrayList<CourseBean> day1) {
        this.day1 = day1;
    }

    public ArrayList<CourseBean> getDay2() {
        return day2;
    }

    public void setDay2(ArrayList<CourseBean> day2) {
        this.day2 = day2;
    }

    public ArrayList<CourseBean> getDay3() {
        return day3;
    }

    public void setDay3(ArrayList<CourseBean> day3) {
        this.day3 = day3;
    }

    public ArrayList<CourseBean> getDay4() {
        return day4;
    }

    public void setDay4(ArrayList<CourseBean> day4) {
        this.day4 = day4;
    }

    public ArrayList<CourseBean> getDay5() {
        return day5;
    }

    public void setDay5(ArrayList<CourseBean> day5) {
        this.day5 = day5;
    }
}
