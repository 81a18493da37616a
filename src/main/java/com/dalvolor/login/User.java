/*
 * Bean for one login reply and profile, stored through Java serialization; equality rests on
 * user_name alone, so any collection of users treats two objects with the same user name as one,
 * whatever their tokens, ids or avatars.
 */
package com.dalvolor.login;

import java.io.Serializable;

/**
 * @desc 登录用户；记住的用户列表（ACache "user_list"）保存的就是它
 */
public class User implements Serializable {
    /**
     * The only field equals and hashCode read; changing it while the object is in a HashSet or is
     * a HashMap key leaves it filed under the old hash, so a later remove or lookup misses it.
     */
    private String user_name;         //用户名（登录名）
    private String access_token;
    private String refresh_token;
    /**
     * Held as text even though it counts seconds; a number must be parsed from it before any
     * arithmetic.
     */
    private String expires_in;        //有效期（秒）
    private String scope;
    private int errcode;              //0 = 成功
    private int ret;                  //0 = 成功
    private String user_id;           //用户id
    private String role_code;         //角色代码 1=校长、2=园长、3=教务主任、100=老师、101=助教、102=家长
    private String user_status;       //"5" = 需要注册确认
    private String user_avatar_16;    //头像
    private String icon;              //头像
    private String user_realname;     //姓名
    private String user_level;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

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

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRole_code() {
        return role_code;
    }

    public void setRole_code(String role_code) {
        this.role_code = role_code;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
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

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    /**
     * Two entries are the same user when their user names are equal, so logging in again replaces
     * the remembered entry instead of adding a second one.
     */
    @Override
    public boolean equals(Object o) {
        // The same object is always equal; this also covers a null user_name compared with itself.
        if (this == o) {
            return true;
        }
        // instanceof lets a subclass instance equal a User with the same name; a null argument
        // fails here and returns false.
        if (!(o instanceof User)) {
            return false;
        }
        User other = (User) o;
        // Two null user names count as equal; otherwise String.equals decides, so case matters:
        // "Anna" and "anna" are two users.
        return user_name == null ? other.user_name == null : user_name.equals(other.user_name);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal names give equal hashes, and a null name hashes to 0, so every
        // nameless user shares one bucket.
        return user_name == null ? 0 : user_name.hashCode();
    }
}
