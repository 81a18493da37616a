/*
 * An id and name pair for one subject news column; the two-argument constructor builds an entry
 * directly, and with no setters the values never change after construction.
 */
package com.dalvolor.teacher.bean;

/**
 * @desc 学科资讯栏目
 */
public class SubjectInfomationTypeBean {
    private String id;
    private String name;

    public SubjectInfomationTypeBean() {
    }

    public SubjectInfomationTypeBean(String id, String name) {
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
