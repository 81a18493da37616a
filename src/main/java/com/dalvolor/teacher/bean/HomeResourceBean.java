/*
 * Carries one resource item of the teacher home data: id, extension, title and cover, all kept as
 * strings with plain getters and setters and no derived values. It is Serializable, so an item can
 * be passed or stored as one object.
 */
package com.dalvolor.teacher.bean;

import java.io.Serializable;

public class HomeResourceBean implements Serializable {
    private String resource_id;
    private String resource_ext;
    private String resource_title;
    private String resource_cover;

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getResource_ext() {
        return resource_ext;
    }

    public void setResource_ext(String resource_ext) {
        this.resource_ext = resource_ext;
    }

    public String getResource_title() {
        return resource_title;
    }

    public void setResource_title(String resource_title) {
        this.resource_title = resource_title;
    }

    public String getResource_cover() {
        return resource_cover;
    }

    public void setResource_cover(String resource_cover) {
        this.resource_cover = resource_cover;
    }
}
