/*
 * Shows each home resource as a title plus a rounded cover image loaded through
 * AppTools.loadRoundImg.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.HomeResourceBean;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

public class ZyJiaoAnAdapter extends BaseQuickAdapter<HomeResourceBean, BaseViewHolder> {
    /**
     * Hides the base adapter's inherited mContext, so convert always uses the context passed to
     * this constructor.
     */
    private Context mContext;
    public ZyJiaoAnAdapter(Context mContext, ArrayList<HomeResourceBean> data) {
        super(R.layout.adapter_zy_jiaoan_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeResourceBean item) {
        holder.setText(R.id.tv_title, item.getResource_title());
        AppTools.loadRoundImg(mContext, item.getResource_cover(), (ImageView)holder.getView(R.id.img_cover));
    }

}
