/*
 * Holds a textbook version's id, code and name, and passes them between Android components as a
 * Parcelable. writeToParcel writes the three strings, and the Parcel constructor reads them back
 * in the same order. id has only a getter; in the shown code only the Parcel constructor assigns
 * it.
 */
package com.dalvolor.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 教材版本（getNodes 带 bb 时也用于年级）
 */
public class VersionBean implements Parcelable {
    private String id;
    private String code;
    private String name;

    public VersionBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected VersionBean(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks this public static field up by name to rebuild objects.
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel in) {
            return new VersionBean(in);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If these writes are reordered without the reads, values swap fields after unparcelling,
        // since all three are plain strings.
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
    }

    public String getId() {
        return id;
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
