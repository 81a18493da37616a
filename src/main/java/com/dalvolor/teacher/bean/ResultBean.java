package com.dalvolor.teacher.bean;

/**
 * @desc 写操作的结果
 */
public class ResultBean {
    private boolean status;       //true when the write succeeded
    private String id;            //id of what was created
    private String assignment;    //id of the homework created

    public boolean isStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getAssignment() {
        return assignment;
    }
}
