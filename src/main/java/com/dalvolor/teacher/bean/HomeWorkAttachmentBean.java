/*
 * Holds the file name of one homework attachment and makes it Parcelable, so a list of attachments
 * can be written inside a HomeWorkBean parcel. That single string is the whole parcel payload.
 */
package com.dalvolor.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc 作业附件
 */
public class HomeWorkAttachmentBean implements Parcelable {
    private String filename;    //文件名

    public HomeWorkAttachmentBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HomeWorkAttachmentBean(Parcel in) {
        filename = in.readString();
    }

    /**
     * HomeWorkBean's createTypedArrayList uses this to rebuild each attachment in its list.
     */
    public static final Creator<HomeWorkAttachmentBean> CREATOR = new Creator<HomeWorkAttachmentBean>() {
        @Override
        public HomeWorkAttachmentBean createFromParcel(Parcel in) {
            return new HomeWorkAttachmentBean(in);
        }

        @Override
        public HomeWorkAttachmentBean[] newArray(int size) {
            return new HomeWorkAttachmentBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
    }

    public String getFilename() {
        return filename;
    }
}
