/*
 * Flat entry of the contact sidebar, built by UserContactBean from schools, classes and contacts.
 * IM_SCHOOL, IM_CLASS and IM_CONTACT (0, 1, 2) are the values stored in type. The caller chooses
 * the index string, while getPy derives an upper-case key from the name.
 */
package com.dalvolor.teacher.bean;

import com.dalvolor.teacher.util.CharacterParser;

/**
 * @desc 用户信息
 */
public class SideBarContactBean  {
    public static int IM_SCHOOL=0;
    public static int IM_CLASS=1;
    public static int IM_CONTACT=2;
    /**
     * Sets only index and name. id, icon and qr_code stay null, and type and role_code stay 0,
     * which equals IM_SCHOOL.
     */
    public SideBarContactBean(String index,String name){
        this.index=index;
        this.name=name;
    }
    public SideBarContactBean(String index,String name,String id,int type,String icon,int role_code,String qr_code){
        this.index=index;
        this.name=name;

        this.id=id;
        this.type=type;
        this.icon=icon;
        this.role_code=role_code;
        this.qr_code=qr_code;
    }
    private String index;
    private String name;       //姓名

    private String id;
    private int type;
    private String icon;       //头像

    private int role_code;  //角色 1=校长、2=园长、3=教务主任、100=老师、102=家长;101=助教)

    private String qr_code;


    public String getIndex() {
        return index;
    }

    public String getPy() {
        // Converts the whole name with CharacterParser.getSelling and upper-cases the result. A
        // null or empty name yields "#".
        if (name != null && name.length() > 0) {
            String pinyin = CharacterParser.getInstance().getSelling(name);
            return pinyin.toUpperCase();
        }
        return "#";
    }

    public String getName() {
        return name;
    }


    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public int getRole_code() {
        return role_code;
    }

    public void setRole_code(int role_code) {
        this.role_code = role_code;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }
}
