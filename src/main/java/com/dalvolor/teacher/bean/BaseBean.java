package com.dalvolor.teacher.bean;

/**
 * @desc 接口返回的外层结构
 */
public class BaseBean<T> {
    /**
     * Left out (null) on success; 7 = token expired, 103 = token invalid (RefTokenEvent). Any
     * non-null value is posted as a RefTokenEvent.
     */
    private Integer errcode;
    private String msg;        //提示信息
    private T data;            //数据
    /**
     * Total number of items of a paged list (0 when absent); load-more compares it with page * 10.
     */
    private long total;

    public Integer getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public long getTotal() {
        return total;
    }
}
