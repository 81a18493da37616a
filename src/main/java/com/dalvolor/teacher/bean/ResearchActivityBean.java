/*
 * Holds one row of the teaching-research activity list, which is also saved as JSON in the local
 * favourites; every field has a setter as well as a getter, so a row can be built field by field.
 * As a Parcelable, writeToParcel writes seven strings and then the two string lists, and the
 * Parcel constructor reads them back in exactly that order. Unlike ActivityDetailBean, the
 * participant count here is a string.
 */
package com.dalvolor.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @desc 教研活动列表的一行（也在本地收藏中以 JSON 保存）
 */
public class ResearchActivityBean implements Parcelable {
    private String id;
    private String title;                 //标题
    private String cover_path;            //封面
    private String start_time;            //开始时间
    private String participants_count;    //参与人数
    private String type;                  //活动类型
    /**
     * Compare the string codes with equals, e.g. "1".equals(getActivity_status()) for live; a null
     * status matches none of them.
     */
    private String activity_status;       //"0" 预告，"1" 直播中，"2" 剪辑中，"3" 已结束
    /**
     * host and guest may be null; writeStringList records a null list and createStringArrayList
     * returns null for it, so the null is kept across the parcel.
     */
    private List<String> host;            //主讲
    private List<String> guest;           //嘉宾

    /**
     * An empty instance filled through the setters; Java adds no default constructor once another
     * one exists.
     */
    public ResearchActivityBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ResearchActivityBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        cover_path = in.readString();
        start_time = in.readString();
        participants_count = in.readString();
        type = in.readString();
        activity_status = in.readString();
        // Both lists come after all seven strings; reading them earlier would take string data as
        // a list length.
        host = in.createStringArrayList();
        guest = in.createStringArrayList();
    }

    /**
     * Android finds this public static field by name to turn a parcel back into a row, or into an
     * array of rows.
     */
    public static final Creator<ResearchActivityBean> CREATOR = new Creator<ResearchActivityBean>() {
        @Override
        public ResearchActivityBean createFromParcel(Parcel in) {
            return new ResearchActivityBean(in);
        }

        @Override
        public ResearchActivityBean[] newArray(int size) {
            return new ResearchActivityBean[size];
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
        dest.writeString(cover_path);
        dest.writeString(start_time);
        dest.writeString(participants_count);
        dest.writeString(type);
        dest.writeString(activity_status);
        // These are the last two writes; any new field goes after them and is read after guest in
        // the constructor.
        dest.writeStringList(host);
        dest.writeStringList(guest);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getParticipants_count() {
        return participants_count;
    }

    public void setParticipants_count(String participants_count) {
        this.participants_count = participants_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(String activity_status) {
        this.activity_status = activity_status;
    }

    public List<String> getHost() {
        return host;
    }

    public void setHost(List<String> host) {
        this.host = host;
    }

    public List<String> getGuest() {
        return guest;
    }

    public void setGuest(List<String> guest) {
        this.guest = guest;
    }
}
