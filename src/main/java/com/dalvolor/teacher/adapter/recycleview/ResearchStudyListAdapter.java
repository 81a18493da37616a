/*
 * Binds a study post row with its title, summary, author name, view count, post date and round
 * avatar. It has no click handling and stores the context only for string lookup and image
 * loading.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

public class ResearchStudyListAdapter extends BaseQuickAdapter<ActivityStudyBean, BaseViewHolder> {
    private Context mContext;

    public ResearchStudyListAdapter(Context context, ArrayList<ActivityStudyBean> mDatas) {
        super(R.layout.adapter_research_study_list_item, mDatas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityStudyBean item) {
        helper.setText(R.id.tv_study_title, item.getTitle());
        helper.setText(R.id.tv_study_content, item.getSummary());
        helper.setText(R.id.tv_user_name, item.getUser_name());
        // The view count is turned into a string before it is inserted into the
        // activity_study_views text.
        helper.setText(R.id.tv_view_num, String.format(mContext.getString(R.string.activity_study_views), item.getView_count() + ""));
        // AppTools.getTimeOfDate receives the "年月日" pattern along with the raw post time.
        helper.setText(R.id.tv_study_time, AppTools.getTimeOfDate(item.getPost_time(), "年月日"));
        AppTools.loadCircleImg(mContext, item.getUser_avatar(),(ImageView) helper.getView(R.id.iv_user_icon));
    }
}
