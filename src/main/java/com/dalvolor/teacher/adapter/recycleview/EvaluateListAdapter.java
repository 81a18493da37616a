/*
 * Shows medals for an evaluation, one row per CourseEvaluateBean, with the medal name and its icon
 * loaded by AppTools.loadImg into the adapter_choose_mdeal_item layout.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

/**
 * 授课课程评价适配器
 */

public class EvaluateListAdapter extends BaseQuickAdapter<CourseEvaluateBean, BaseViewHolder> {
    private Context mContext;

    public EvaluateListAdapter(Context context, ArrayList<CourseEvaluateBean> data) {
        super(R.layout.adapter_choose_mdeal_item, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, CourseEvaluateBean item) {
        holder.setText(R.id.item_name, item.getMedal_name());
        AppTools.loadImg(mContext, item.getMedal_icon(), (ImageView) holder.getView(R.id.item_icon));
    }
}
