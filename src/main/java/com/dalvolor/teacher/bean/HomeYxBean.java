/*
 * Carries one yx entry of the teacher home data: id, title, cover, speaker and time, all stored as
 * strings without parsing. yx_time therefore keeps whatever text it was set to. TeacherHomeBean
 * holds a list of these as yx_list.
 */
package com.dalvolor.teacher.bean;

import java.io.Serializable;

public class HomeYxBean implements Serializable {
    private String yx_id;
    private String yx_title;
    private String yx_cover;
    private String yx_speaker;
    private String yx_time;

    public String getYx_id() {
        return yx_id;
    }

    public void setYx_id(String yx_id) {
        this.yx_id = yx_id;
    }

    public String getYx_title() {
        return yx_title;
    }

    public void setYx_title(String yx_title) {
        this.yx_title = yx_title;
    }

    public String getYx_cover() {
        return yx_cover;
    }

    public void setYx_cover(String yx_cover) {
        this.yx_cover = yx_cover;
    }

    public String getYx_speaker() {
        return yx_speaker;
    }

    public void setYx_speaker(String yx_speaker) {
        this.yx_speaker = yx_speaker;
    }

    public String getYx_time() {
        return yx_time;
    }

    public void setYx_time(String yx_time) {
        this.yx_time = yx_time;
    }
}
