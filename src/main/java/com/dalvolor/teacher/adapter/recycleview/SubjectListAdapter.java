/*
 * Lists subjects by name and marks as selected the row whose code equals the stored code. setCode
 * only stores the value, so rows change only once they are rebound, for example after
 * notifyDataSetChanged.
 */
package com.dalvolor.teacher.adapter.recycleview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.SubjectBean;

import java.util.ArrayList;

public class SubjectListAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {

    private String code;

    public SubjectListAdapter(ArrayList<SubjectBean> data) {
        super(R.layout.adapter_subject_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectBean item) {
        holder.setText(R.id.tv_title, item.getName());
        // A null code selects no row; both branches set the state, so a recycled view never keeps
        // a stale selection.
        if(this.code != null && this.code.equals(item.getCode())){
            holder.getConvertView().setSelected(true);
        }else{
            holder.getConvertView().setSelected(false);
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
