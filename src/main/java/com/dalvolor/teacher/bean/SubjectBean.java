/*
 * Holds a subject's code and name and is Parcelable, so a chosen subject can pass between screens.
 * The setters let an entry be built by hand.
 */
package com.dalvolor.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 学科
 */
public class SubjectBean implements Parcelable {
    private String code;    //学科代码
    private String name;    //学科名称

    public SubjectBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SubjectBean(Parcel in) {
        // Order matters: swapping these two reads would put the name in code and the code in name,
        // with no error raised.
        code = in.readString();
        name = in.readString();
    }

    /**
     * Android uses this field, found by name, when a SubjectBean or an array of them is read from
     * a parcel.
     */
    public static final Creator<SubjectBean> CREATOR = new Creator<SubjectBean>() {
        @Override
        public SubjectBean createFromParcel(Parcel in) {
            return new SubjectBean(in);
        }

        @Override
        public SubjectBean[] newArray(int size) {
            return new SubjectBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
