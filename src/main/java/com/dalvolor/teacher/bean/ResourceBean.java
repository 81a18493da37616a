/*
 * Describes one resource: id, type, title, user id and name, download and view counts, two scores,
 * file and cover paths, and file size and type. It moves between Android components through
 * Parcelable. The Parcel constructor and writeToParcel form a pair that must handle the same 21
 * fields in the same order with the same types. CREATOR is the entry point Android uses to rebuild
 * an instance from a Parcel, and the public no-argument constructor gives an empty instance that
 * is filled through the setters.
 */
package com.dalvolor.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceBean implements Parcelable {
    private String id;//资源id
    private String resource_type;//资源类型
    private String title;//标题
    private int download_able;//是否可下载,1可下载,0不可下载
    private String user_id;
    private String user_name;
    private String is_official;//1是教育圈,2是课程资源
    private float avg_score;//评分
    private int download_count;//下载次数
    private String file_path;//资源路径
    private int is_fav;//1已收藏，0未收藏
    private String pdf_path;//pdf链接
    private String post_time;//上传时间
    private String cover_path;//资源封面
    private float score;//打分
    private String summery;//摘要
    private int view_count;//观看次数
    private String url;
    private String file_size;//文件大小
    private String file_type;//文件类型
    private String resource_type_name;//资源类型名称


    /**
     * Reads fields strictly in the order writeToParcel wrote them. Strings use readString,
     * download_able, download_count, is_fav and view_count use readInt, and avg_score and score
     * use readFloat. A Parcel carries no field names, so adding, removing or reordering one read
     * without the matching write shifts every later value; a readFloat would then consume the
     * bytes written for an int.
     */
    protected ResourceBean(Parcel in) {
        id = in.readString();
        resource_type = in.readString();
        title = in.readString();
        download_able = in.readInt();
        user_id = in.readString();
        user_name = in.readString();
        is_official = in.readString();
        avg_score = in.readFloat();
        download_count = in.readInt();
        file_path = in.readString();
        is_fav = in.readInt();
        pdf_path = in.readString();
        post_time = in.readString();
        cover_path = in.readString();
        score = in.readFloat();
        summery = in.readString();
        view_count = in.readInt();
        url = in.readString();
        file_size = in.readString();
        file_type = in.readString();
        resource_type_name = in.readString();
    }

    /**
     * Parcelable requires this object. createFromParcel delegates to the Parcel constructor, and
     * newArray returns a typed array of the requested size with every slot null.
     */
    public static final Creator<ResourceBean> CREATOR = new Creator<ResourceBean>() {
        @Override
        public ResourceBean createFromParcel(Parcel in) {
            return new ResourceBean(in);
        }

        @Override
        public ResourceBean[] newArray(int size) {
            return new ResourceBean[size];
        }
    };

    public int getDownload_able() {
        return download_able;
    }

    public void setDownload_able(int download_able) {
        this.download_able = download_able;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public float getAvg_score() {
        return avg_score;
    }

    public void setAvg_score(float avg_score) {
        this.avg_score = avg_score;
    }

    public int getDownload_count() {
        return download_count;
    }

    public void setDownload_count(int download_count) {
        this.download_count = download_count;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    public void setPdf_path(String pdf_path) {
        this.pdf_path = pdf_path;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getSummery() {
        return summery;
    }

    public void setSummery(String summery) {
        this.summery = summery;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getResource_type_name() {
        return resource_type_name;
    }

    public void setResource_type_name(String resource_type_name) {
        this.resource_type_name = resource_type_name;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getIs_official() {
        return is_official;
    }

    public void setIs_official(String is_official) {
        this.is_official = is_official;
    }



    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves all strings null and all numbers 0, so download_able and is_fav read as 0 (not
     * downloadable, not favourited) until set.
     */
    public ResourceBean() {

    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag Parcelable
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 21 fields in exactly the order the Parcel constructor reads them. A null string
     * survives as null through writeString and readString, and the flags argument is not used. Any
     * new field must be added here and in the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(resource_type);
        parcel.writeString(title);
        parcel.writeInt(download_able);
        parcel.writeString(user_id);
        parcel.writeString(user_name);
        parcel.writeString(is_official);
        parcel.writeFloat(avg_score);
        parcel.writeInt(download_count);
        parcel.writeString(file_path);
        parcel.writeInt(is_fav);
        parcel.writeString(pdf_path);
        parcel.writeString(post_time);
        parcel.writeString(cover_path);
        parcel.writeFloat(score);
        parcel.writeString(summery);
        parcel.writeInt(view_count);
        parcel.writeString(url);
        parcel.writeString(file_size);
        parcel.writeString(file_type);
        parcel.writeString(resource_type_name);
    }
}
