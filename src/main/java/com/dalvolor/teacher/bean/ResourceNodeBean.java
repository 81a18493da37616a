/*
 * Models one node of a tree shown in an expandable multi-type list of
 * BaseRecyclerViewAdapterHelper. AbstractExpandableItem supplies the sub-item list and the
 * expanded state, and MultiItemEntity supplies the view type. A node holds fid, id, name and an
 * optional child list, and its view type and level are derived from fid and attached sub-items.
 */
package com.dalvolor.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ResourceNodeBean extends AbstractExpandableItem<ResourceNodeBean> implements Parcelable,MultiItemEntity{
    String fid;
    String id;
    String name;
    List<ResourceNodeBean> child;

    public ResourceNodeBean(){

    }
    public ResourceNodeBean(String fid,String id,String name){
        this.fid=fid;
        this.id=id;
        this.name=name;
    }

    protected ResourceNodeBean(Parcel in) {
        fid = in.readString();
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<ResourceNodeBean> CREATOR = new Creator<ResourceNodeBean>() {
        @Override
        public ResourceNodeBean createFromParcel(Parcel in) {
            return new ResourceNodeBean(in);
        }

        @Override
        public ResourceNodeBean[] newArray(int size) {
            return new ResourceNodeBean[size];
        }
    };

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ResourceNodeBean> getChild() {
        return child;
    }

    public void setChild(List<ResourceNodeBean> child) {
        this.child = child;
    }
    @Override
    public int getItemType() {
        return getFid().equals("0")?1:2;
    }

    @Override
    public int getLevel() {
        return getSubItems()!=null?1:0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only fid, id and name, in the order the Parcel constructor reads them, so an
     * unparceled copy has no child list or sub-items.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fid);
        dest.writeString(id);
        dest.writeString(name);
    }

}
