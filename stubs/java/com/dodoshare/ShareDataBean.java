package com.dodoshare;

import java.io.Serializable;

/** Stand-in for the share library (not served): the data one share shows and hands on (plain bean). */
public class ShareDataBean implements Serializable {

    private String token;
    private String dodo_post_share_url;
    private String dodo_share_log_url;
    private String id;
    private String type;
    private String share_title;
    private String share_text;
    private String share_url;
    private String share_title_url;
    private String share_img_url;
    private String share_img_path;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDodo_post_share_url() {
        return dodo_post_share_url;
    }

    public void setDodo_post_share_url(String dodo_post_share_url) {
        this.dodo_post_share_url = dodo_post_share_url;
    }

    public String getDodo_share_log_url() {
        return dodo_share_log_url;
    }

    public void setDodo_share_log_url(String dodo_share_log_url) {
        this.dodo_share_log_url = dodo_share_log_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title_url() {
        return share_title_url;
    }

    public void setShare_title_url(String share_title_url) {
        this.share_title_url = share_title_url;
    }

    public String getShare_img_url() {
        return share_img_url;
    }

    public void setShare_img_url(String share_img_url) {
        this.share_img_url = share_img_url;
    }

    public String getShare_img_path() {
        return share_img_path;
    }

    public void setShare_img_path(String share_img_path) {
        this.share_img_path = share_img_path;
    }
}
