/*
 * Holds the login result: the token pair and scope, the current user's id, names, avatars and
 * default school, plus two status codes. Almost every field has a setter, so the stored copy can
 * be updated piece by piece, such as replacing the tokens or the default school, without
 * rebuilding the object.
 */
package com.dalvolor.teacher.bean;

/**
 * @desc 登录令牌与当前用户（登录接口的返回，App 以 JSON 缓存）
 */
public class UserTokenBean {
    /**
     * access_token and refresh_token are separate strings; setting one leaves the other unchanged.
     */
    private String access_token;
    private String refresh_token;
    private String scope;
    private String user_id;             //用户id
    /**
     * user_name is the only field without a setter, so it keeps the value it was loaded with.
     */
    private String user_name;           //用户名
    private String user_realname;       //姓名
    /**
     * Two independent avatar fields; setting one does not change the other.
     */
    private String user_avatar_16;      //头像
    private String icon;                //头像
    private String user_school_id;      //默认学校id
    private String user_school_name;    //默认学校名称
    /**
     * errcode and ret are primitive ints, so an absent value reads as 0, which is also the success
     * value.
     */
    private int errcode;                //0 = 成功
    private int ret;                    //0 = 成功

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_avatar_16() {
        return user_avatar_16;
    }

    public void setUser_avatar_16(String user_avatar_16) {
        this.user_avatar_16 = user_avatar_16;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUser_school_id() {
        return user_school_id;
    }

    public void setUser_school_id(String user_school_id) {
        this.user_school_id = user_school_id;
    }

    public String getUser_school_name() {
        return user_school_name;
    }

    public void setUser_school_name(String user_school_name) {
        this.user_school_name = user_school_name;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
