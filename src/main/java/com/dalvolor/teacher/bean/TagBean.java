/*
 * Holds only the name of a tag attached to a question.
 */
package com.dalvolor.teacher.bean;

/**
 * @desc 问题的标签
 */
public class TagBean {
    private String tag_name;    //标签名

    public String getTag_name() {
        return tag_name;
    }
}
