/*
 * A general-purpose option with id, code and name, plus a school stage and a default flag, used
 * for choices such as schools, grades and classes. As a Parcelable, writeToParcel writes four
 * strings and then the int flag, and the Parcel constructor reads them back in the same order.
 */
package com.dalvolor.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 通用的 id/code/name 选项（学校、年级、班级、学段……）
 */
public class ValueNameBean implements Parcelable {
    private String id;
    private String code;
    private String name;
    private String xd;         //学段
    /**
     * Has a getter but no setter, so it keeps its loaded value, or 0 when the option was built by
     * hand.
     */
    private int is_default;    //1 = 默认学校

    public ValueNameBean() {
    }

    /**
     * Builds an option without a stage or flag: xd stays null and is_default stays 0.
     */
    public ValueNameBean(String id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ValueNameBean(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
        xd = in.readString();
        // Read last because it is written last; a new field must be appended at the same position
        // in both places.
        is_default = in.readInt();
    }

    /**
     * Android uses this to rebuild an option, or an array of options, from a parcel.
     */
    public static final Creator<ValueNameBean> CREATOR = new Creator<ValueNameBean>() {
        @Override
        public ValueNameBean createFromParcel(Parcel in) {
            return new ValueNameBean(in);
        }

        @Override
        public ValueNameBean[] newArray(int size) {
            return new ValueNameBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(xd);
        dest.writeInt(is_default);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getXd() {
        return xd;
    }

    public void setXd(String xd) {
        this.xd = xd;
    }

    public int getIs_default() {
        return is_default;
    }
}
