/*
 * Holds one lesson of a timetable: class, grade, subject, date, rating, whether it is scheduled,
 * period number and weekday. As a Parcelable it can travel between screens; writeToParcel and the
 * Parcel constructor must list the same fields in the same order and with the same types, and
 * Android rebuilds it through CREATOR. Only date and week have setters, so a lesson's slot can be
 * moved locally.
 */
package com.dalvolor.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 课表中的一节课
 */
public class CourseBean implements Parcelable {
    private String id;                   //课程id
    private String class_id;             //班级id
    private String class_name;           //班级
    private String grade_name;           //年级
    private String subject_name;         //学科
    private String date;                 //上课日期
    private float appraise_avg_score;    //课程评分
    private int isset;                   //1 已排课
    private int order;                   //第几节
    private int week;                    //周几，1 = 周一

    /**
     * Kept so an empty instance can be built; once another constructor exists, Java no longer
     * supplies a default one.
     */
    public CourseBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CourseBean(Parcel in) {
        id = in.readString();
        class_id = in.readString();
        class_name = in.readString();
        grade_name = in.readString();
        subject_name = in.readString();
        date = in.readString();
        // Reads must match writes one to one; swapping this readFloat with the next readInt would
        // give isset, order and week the wrong values.
        appraise_avg_score = in.readFloat();
        isset = in.readInt();
        order = in.readInt();
        week = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild a lesson, or an array of
     * lessons, from a parcel.
     */
    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel in) {
            return new CourseBean(in);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(class_id);
        dest.writeString(class_name);
        dest.writeString(grade_name);
        dest.writeString(subject_name);
        dest.writeString(date);
        dest.writeFloat(appraise_avg_score);
        // isset, order and week are written last as ints; a new field must be added at the same
        // position here and in the constructor.
        dest.writeInt(isset);
        dest.writeInt(order);
        dest.writeInt(week);
    }

    public String getId() {
        return id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getAppraise_avg_score() {
        return appraise_avg_score;
    }

    public int getIsset() {
        return isset;
    }

    public int getOrder() {
        return order;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
