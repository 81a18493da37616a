/*
 * Holds the full detail of one teaching-research activity: its text, scores, counts, the current
 * user's state, speakers, attached video and document resources and a nested live-stream address.
 * Every field is read-only except the joined flag, so that one state can change in place while the
 * rest stays as loaded.
 */
package com.dalvolor.teacher.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 教研活动详情
 */
public class ActivityDetailBean {
    private int id;
    private String title;                              //标题
    private String url;                                //分享链接
    private String description;                        //简介
    private String cover_path;                         //封面
    /**
     * Held as a string, so a check for the live state must compare with "1" using equals, not ==.
     */
    private String activity_status;                    //"1" 直播中
    /**
     * Stays 0 when never set, because a primitive float defaults to 0; a value such as 4.5 fits
     * the 5-point scale.
     */
    private float avg_score;                           //平均分（5分制）
    private float score;                               //我的评分
    private int comment_count;                         //评论数
    private int experience_count;                      //心得数
    private int participants_count;                    //参与人数
    /**
     * A primitive int compared against 1, so an absent value reads as 0 and means not joined.
     */
    private int is_joined;                             //1 已参加
    private int has_experience;                        //1 已发表心得
    private String start_time;                         //开始时间
    private String type;                               //活动类型
    /**
     * host and guest stay null if they are never filled, so check them before iterating.
     */
    private List<String> host;                         //主讲
    private List<String> guest;                        //嘉宾
    /**
     * Declared as ArrayList rather than List, so the getter hands out the concrete type wherever
     * an ArrayList is required.
     */
    private ArrayList<ResourceBean> resource_video;    //视频
    private ArrayList<ResourceBean> resource_doc;      //文档
    /**
     * Null unless the detail carries a live-stream block; check it before calling getRtmp_url() on
     * it.
     */
    private VideoLiveUrl video_live_url;               //直播地址

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getActivity_status() {
        return activity_status;
    }

    public float getAvg_score() {
        return avg_score;
    }

    public float getScore() {
        return score;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getExperience_count() {
        return experience_count;
    }

    public int getParticipants_count() {
        return participants_count;
    }

    public int getIs_joined() {
        return is_joined;
    }

    /**
     * Changes only this local object; no other value in the class is adjusted with it.
     */
    public void setIs_joined(int is_joined) {
        this.is_joined = is_joined;
    }

    public int getHas_experience() {
        return has_experience;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getType() {
        return type;
    }

    public List<String> getHost() {
        return host;
    }

    public List<String> getGuest() {
        return guest;
    }

    public ArrayList<ResourceBean> getResource_video() {
        return resource_video;
    }

    public ArrayList<ResourceBean> getResource_doc() {
        return resource_doc;
    }

    public VideoLiveUrl getVideo_live_url() {
        return video_live_url;
    }

    /**
     * The live stream address of an activity that is on air.
     */
    public static class VideoLiveUrl {
        private String rtmp_url;

        public String getRtmp_url() {
            return rtmp_url;
        }
    }
}
