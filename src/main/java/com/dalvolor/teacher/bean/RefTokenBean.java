/*
 * Holds the new token pair and its lifetime returned by a token refresh.
 */
package com.dalvolor.teacher.bean;

/**
 * @desc 刷新令牌接口的返回
 */
public class RefTokenBean {
    private String access_token;     //新的 access_token
    private String refresh_token;    //新的 refresh_token
    /**
     * A string, so convert it to a number before adding it to a clock time.
     */
    private String expires_in;       //有效期（秒）

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }
}
