/*
 * Enumerates the kinds of item a comment can be attached to. Each constant carries the string that
 * is sent to the server as the type, and getName returns that string.
 */
package com.dalvolor.teacher.config;

/**
 * Description: 评论对象类型；getName() 是发给服务器的 type 值
 *
 */
public enum CommentType {
    COMMENT_RESOURCE("resource"),                        //资源
    COMMENT_RESEARCH("research"),                        //教研
    COMMENT_RESEARCH_ACTIVITY("activity"),               //教研活动
    COMMENT_RESEARCH_EXPERIENCE("experience"),           //教研心得
    COMMENT_RESEARCH_INFO("research_info"),              //教研资讯
    COMMENT_BLOG("blog"),                                //博客
    COMMENT_ANSWER("answer"),                            //回答
    COMMENT_QUESTION("question"),                        //问题
    COMMENT_INFORMATION("information"),                  //学科资讯
    COMMENT_COURSE("course");                            //课程

    /**
     * The wire value can differ from the constant's name: COMMENT_RESEARCH_ACTIVITY sends
     * "activity", so compare by getName(), not by name().
     */
    private final String name;

    CommentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
