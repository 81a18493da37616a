/*
 * Holds the education-circle lists of schools, classes and contacts and turns them into sidebar
 * entries. getEduCircle merges the three lists into one list of plain objects. The two static
 * methods walk such a list and check each element's runtime type to build one SideBarContactBean
 * per school, class or contact. cacheUserProvider also refills the shared user list of
 * CustomUserProvider with one LCChatKitUser per entry, keeping that list in step with the returned
 * sidebar list.
 */
package com.dalvolor.teacher.bean;

import cn.leancloud.chatkit.LCChatKitUser;

import com.dalvolor.teacher.im.CustomUserProvider;

import java.util.ArrayList;

/**
 * @desc im实体类
 */
public class UserContactBean {
    private ArrayList<ContactBean> contacets;
    private ArrayList<ClassBean> classes;
    private ArrayList<SchoolBean> schools;

    public ArrayList<SchoolBean> getSchools() {
        return schools;
    }

    public void setSchools(ArrayList<SchoolBean> schools) {
        this.schools = schools;
    }

    public ArrayList<ClassBean> getClasses() {
        return classes;
    }

    public void setClasses(ArrayList<ClassBean> classes) {
        this.classes = classes;
    }

    /**
     * Returns a new list with all schools first, then classes, then contacts, which fixes the
     * order of the sidebar entries built from it. All three lists must be set, since addAll on
     * null throws NullPointerException.
     */
    public ArrayList<Object> getEduCircle() {
        ArrayList<Object> ret=new ArrayList<>();
        ret.addAll(getSchools());
        ret.addAll(getClasses());
        ret.addAll(getContacets());
        return ret;

    }

    /**
     * Converts each non-null element by its runtime type. Schools and classes get role_code 0 and
     * their invitation as qr_code, and contacts get their own role code and an empty qr_code. Null
     * elements and elements of any other type produce no entry, and the argument itself must not
     * be null.
     */
    public static ArrayList<SideBarContactBean> getContactList(ArrayList<Object> mEduCircleList) {
        ArrayList<SideBarContactBean> dataList = new ArrayList<>();
        if(dataList!=null){
            for(int i=0;i<mEduCircleList.size();i++){
                if(mEduCircleList.get(i)!=null){
                    if(mEduCircleList.get(i) instanceof SchoolBean) {
                        SchoolBean school = (SchoolBean) mEduCircleList.get(i);
                        dataList.add(new SideBarContactBean(school.getImIndex(),school.getSchool_name(),school.getSchool_id(),school.getImType(),school.getSchool_logo(),0,school.getSchool_invitation()));
                    }  else if(mEduCircleList.get(i) instanceof ClassBean){
                        ClassBean clazz = (ClassBean) mEduCircleList.get(i);
                        dataList.add(new SideBarContactBean(clazz.getImIndex(),clazz.getClass_name(),clazz.getClass_id(),clazz.getImType(),clazz.getClass_logo(),0,clazz.getClass_invitation()));
                    }  else if(mEduCircleList.get(i) instanceof ContactBean) {
                        ContactBean user= (ContactBean) mEduCircleList.get(i);
                        dataList.add(new SideBarContactBean(user.getImIndex(), user.getReal_name(), user.getUser_id(),user.getImType(), user.getIcon(), user.getRole_code(),""));
                    }
                }
            }
        }
        return dataList;
    }

    public static ArrayList<SideBarContactBean> cacheUserProvider(UserContactBean data) {
        ArrayList<SideBarContactBean> mContactsList=new ArrayList<>();
        // When data is null, returns an empty list and leaves the provider's users untouched.
        if(data!=null){
            SideBarContactBean sideBarContactBean=null;
            LCChatKitUser lcChatKitUser=null;
            ArrayList<Object> mEduCircleList = data.getEduCircle();
            // Clearing before the loop makes the provider hold only the users of this data, none
            // left over from an earlier call.
            CustomUserProvider.getInstance().getAllUsers().clear();
            for(int i=0;i<mEduCircleList.size();i++){
                if(mEduCircleList.get(i)!=null){
                    if(mEduCircleList.get(i) instanceof SchoolBean) {
                        SchoolBean schoolBean = (SchoolBean) mEduCircleList.get(i);
                        sideBarContactBean=new SideBarContactBean(schoolBean.getImIndex(),schoolBean.getSchool_name(),schoolBean.getSchool_id(),schoolBean.getImType(),schoolBean.getSchool_logo(),0,schoolBean.getSchool_invitation());
                        lcChatKitUser=new LCChatKitUser(schoolBean.getSchool_id(), schoolBean.getSchool_name(), schoolBean.getSchool_logo());
                    }  else if(mEduCircleList.get(i) instanceof ClassBean){
                        ClassBean classBean = (ClassBean) mEduCircleList.get(i);
                        sideBarContactBean=new SideBarContactBean(classBean.getImIndex(),classBean.getClass_name(),classBean.getClass_id(),classBean.getImType(),classBean.getClass_logo(),0,classBean.getClass_invitation());
                        lcChatKitUser=new LCChatKitUser(classBean.getClass_id(), classBean.getClass_name(), classBean.getClass_logo());
                    }  else if(mEduCircleList.get(i) instanceof ContactBean) {
                        ContactBean contactBean= (ContactBean) mEduCircleList.get(i);
                        sideBarContactBean=new SideBarContactBean(contactBean.getImIndex(), contactBean.getReal_name(), contactBean.getUser_id(),contactBean.getImType(), contactBean.getIcon(), contactBean.getRole_code(),"");
                        lcChatKitUser=new LCChatKitUser(contactBean.getUser_id(), contactBean.getReal_name(), contactBean.getIcon());
                    }
                    // Elements of the merged list come only from the three typed lists, so each
                    // non-null one adds one sidebar entry and one chat user, at the same position
                    // in both lists.
                    mContactsList.add(sideBarContactBean);
                    CustomUserProvider.getInstance().getAllUsers().add(lcChatKitUser);
                }
            }
        }
        return mContactsList;
    }

    public ArrayList<ContactBean> getContacets() {
        return contacets;
    }

    public void setContacets(ArrayList<ContactBean> contacets) {
        this.contacets = contacets;
    }
}
