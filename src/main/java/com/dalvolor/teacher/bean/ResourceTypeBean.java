/*
 * A plain id and name pair for a resource type or activity category; the two-argument constructor
 * builds an entry directly, without server data.
 */
package com.dalvolor.teacher.bean;

/**
 * @desc 资源类型（也用于教研活动分类）
 */
public class ResourceTypeBean {
    private String id;
    private String name;

    public ResourceTypeBean() {
    }

    public ResourceTypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
