/*
 * Lists the homework for a course. Each row shows the title, the due date formatted by
 * AppTools.getTimeOfDate with "年月日", and a status label over a colored circle. The status value
 * picks both the label from HomeWorkStatusConfig and the circle drawable.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.HomeWorkBean;
import com.dalvolor.teacher.config.HomeWorkStatusConfig;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

/**
 * 授课课程作业列表适配器
 */

public class CourseHomeworkListAdapter extends BaseQuickAdapter<HomeWorkBean, BaseViewHolder> {
    private Context mContext;

    /**
     * Indexed directly by status, so a status must be 0 to 3 to get a circle.
     */
    private int[] statusIcon = new int[]{R.drawable.circle_yellow, R.drawable.circle_green, R.drawable.circle_gray, R.drawable.circle_red};

    public CourseHomeworkListAdapter(Context context, ArrayList<HomeWorkBean> data) {
        super(R.layout.adapter_course_homework_list_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeWorkBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The due date is turned into a string before formatting and then placed into the
        // course_homework_endtime resource.
        holder.setText(R.id.tv_time, String.format(mContext.getString(R.string.course_homework_endtime), AppTools.getTimeOfDate(item.getDuedate() + "", "年月日")));
        holder.setText(R.id.item_icon, HomeWorkStatusConfig.HomeWorkSatus.get(item.getStatus()));
        holder.setBackgroundRes(R.id.item_icon, statusIcon[item.getStatus()]);
    }
}
