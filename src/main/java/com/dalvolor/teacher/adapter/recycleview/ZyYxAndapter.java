/*
 * Shows each HomeYxBean as title, speaker, time and a rounded cover loaded through
 * AppTools.loadRoundImg. It uses the context passed to the constructor.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.HomeYxBean;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

public class ZyYxAndapter extends BaseQuickAdapter<HomeYxBean, BaseViewHolder> {
    private Context mContext;
    public ZyYxAndapter(Context mContext, ArrayList<HomeYxBean> data) {
        super(R.layout.adapter_zy_yx_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeYxBean item) {
        holder.setText(R.id.tv_title, item.getYx_title());
        // The speaker's name follows the prefix "主讲：" ("speaker:").
        holder.setText(R.id.tv_author, "主讲：" + item.getYx_speaker());
        holder.setText(R.id.tv_time, item.getYx_time());
        AppTools.loadRoundImg(mContext, item.getYx_cover(), (ImageView)holder.getView(R.id.img_cover));
    }

}
