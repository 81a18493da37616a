/*
 * Holds one homework item: title, HTML body, deadline, status and attachments. It is Parcelable;
 * the attachment list goes out with writeTypedList and comes back through createTypedArrayList
 * using the attachment type's CREATOR, so the nested list survives the trip through an Intent. The
 * field order in writeToParcel and in the Parcel constructor must stay the same.
 */
package com.dalvolor.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @desc 作业
 */
public class HomeWorkBean implements Parcelable {
    private String id;
    private String title;                               //标题
    private String description;                         //内容（HTML）
    /**
     * Stored and parcelled as a plain long; this class does no date conversion on it.
     */
    private long duedate;                               //截止时间
    private int status;                                 //状态 0..3，见 HomeWorkStatusConfig
    /**
     * A null list survives the parcel: writeTypedList writes a null marker, and
     * createTypedArrayList then returns null.
     */
    private List<HomeWorkAttachmentBean> attachment;    //附件

    public HomeWorkBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HomeWorkBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        duedate = in.readLong();
        status = in.readInt();
        // Needs HomeWorkAttachmentBean.CREATOR to rebuild each element; a non-null list comes back
        // as an ArrayList.
        attachment = in.createTypedArrayList(HomeWorkAttachmentBean.CREATOR);
    }

    public static final Creator<HomeWorkBean> CREATOR = new Creator<HomeWorkBean>() {
        @Override
        public HomeWorkBean createFromParcel(Parcel in) {
            return new HomeWorkBean(in);
        }

        @Override
        public HomeWorkBean[] newArray(int size) {
            return new HomeWorkBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeLong(duedate);
        dest.writeInt(status);
        dest.writeTypedList(attachment);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getDuedate() {
        return duedate;
    }

    public int getStatus() {
        return status;
    }

    public List<HomeWorkAttachmentBean> getAttachment() {
        return attachment;
    }
}
