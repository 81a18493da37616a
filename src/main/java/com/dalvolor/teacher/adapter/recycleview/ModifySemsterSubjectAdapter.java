/*
 * Lists ValueNameBean options, one row per bean from the adapter_modify_smester_subject_item
 * layout, showing only each option's name in the row's text view; the value half of the bean is
 * not displayed.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.ValueNameBean;

import java.util.ArrayList;

public class ModifySemsterSubjectAdapter extends BaseQuickAdapter<ValueNameBean, BaseViewHolder> {
    private Context mContext;
    public ModifySemsterSubjectAdapter(Context context, ArrayList<ValueNameBean> valueNameBeanArrayList) {
        super(R.layout.adapter_modify_smester_subject_item, valueNameBeanArrayList);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final ValueNameBean item) {
        helper.setText(R.id.tv_name,item.getName());

    }



}
