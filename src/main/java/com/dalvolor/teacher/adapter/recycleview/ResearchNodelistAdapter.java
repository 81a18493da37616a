package com.dalvolor.teacher.adapter.recycleview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.ResourceBean;

import java.util.ArrayList;

/**
 * 教研活动视频节点列表: one card per video node with its title; the node being played is shown
 * in blue.
 */
public class ResearchNodelistAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {

    private static final int COLOR_PLAYING = Color.parseColor("#2B9BF4");
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    /**
     * Id of the node being played; null marks none.
     */
    private String mId;

    public ResearchNodelistAdapter(ArrayList<ResourceBean> data) {
        super(R.layout.item_research_nodelist, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResourceBean item) {
        holder.setText(R.id.tv_node_title, item.getTitle());
        // Set both ways, because recycled item views keep their old state.
        boolean playing = mId != null && mId.equals(item.getId());
        TextView title = (TextView) holder.getView(R.id.tv_node_title);
        title.setSelected(playing);
        title.setTextColor(playing ? Color.WHITE : COLOR_TEXT);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(6 * title.getResources().getDisplayMetrics().density);
        background.setColor(playing ? COLOR_PLAYING : Color.parseColor("#F2F2F2"));
        title.setBackgroundDrawable(background);
    }

    /**
     * Marks the node with this id as playing. Takes effect on the next bind; the caller calls
     * notifyDataSetChanged.
     */
    public void setId(String id) {
        this.mId = id;
    }
}
