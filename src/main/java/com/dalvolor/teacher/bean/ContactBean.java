/*
 * Holds one user's profile from the education circle: ids, names, sex, avatars and role, with
 * getters and setters, Serializable for passing as one object. Two getters derive values instead
 * of returning a field. The icon falls back to user_avatar_160, and the sidebar index is computed
 * from real_name through CharacterParser.
 */
package com.dalvolor.teacher.bean;

import com.dalvolor.teacher.util.CharacterParser;

import java.io.Serializable;

/**
 * @desc 用户信息
 */
public class ContactBean implements Serializable {
    private String user_id;    //用户id
    private String user_name;  //用户名
    private String real_name;  //姓名
    private String sex;        //性别 1=男，2=女
    private String icon;       //头像

    private String user_avatar_160; //头像

    private int role_code;  //角色 1=校长、2=园长、3=教务主任、100=老师、102=家长;101=助教)
    private String role;       //角色 （校长,"333"='校长';园长,"222"='园长';；教务主任,"444"='教务主任';;老师,"555"='老师';家长,"666"='家长';助教,"999"='助教')

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIcon() {
        // Uses icon only when it is longer than five characters. A null, empty or short value such
        // as "a.jpg" (5 characters) yields user_avatar_160 instead, which may itself be null.
        return (icon==null||icon.length()<=5)?getUser_avatar_160():icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getRole_code() {
        return role_code;
    }

    public void setRole_code(int role_code) {
        this.role_code = role_code;
    }

    public String getRole() {
        return role;
    }

    public String getUser_avatar_160() {
        return user_avatar_160;
    }

    public void setUser_avatar_160(String user_avatar_160) {
        this.user_avatar_160 = user_avatar_160;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getImIndex() {
        // Converts the first character of real_name with CharacterParser.getSelling and
        // upper-cases the first character of the result. The contact is grouped under that index,
        // and a null or empty name goes under "#".
        if (real_name != null && real_name.length() > 0) {
            String pinyin = CharacterParser.getInstance().getSelling(real_name.substring(0, 1));
            return pinyin.substring(0, 1).toUpperCase();
        }
        return "#";
    }

    public int getImType(){
        return SideBarContactBean.IM_CONTACT;
    }

    @Override
    public String toString() {
        return real_name;
    }
}
