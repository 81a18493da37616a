/*
 * Binds a research activity card with a status badge, title, formatted start time, participant
 * count, one host or guest name and an optional cover image. Every view is set again on each bind,
 * so recycled cards carry over only what a branch leaves untouched.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

public class ResearchActivityListAdapter extends BaseQuickAdapter<ResearchActivityBean, BaseViewHolder> {
    private Context mContext;

    public ResearchActivityListAdapter(Context context, ArrayList<ResearchActivityBean> mDatas) {
        super(R.layout.adapter_research_activity_list_item, mDatas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResearchActivityBean item) {
        // activity_status must not be null, since a switch on a null String throws
        // NullPointerException. Statuses "0", "1" and "2" set the frame, label and icon, and "3"
        // hides the block. Any other value leaves these views as last bound, but shown.
        helper.setVisible(R.id.ll_status, true);
        switch (item.getActivity_status()){
            case "0":
                helper.setBackgroundRes(R.id.ll_status, R.mipmap.frame_g);
                helper.setText(R.id.tv_status, "预告");
                helper.setImageResource(R.id.iv_status, R.mipmap.icon_pre);
                break;
            case "1":
                helper.setBackgroundRes(R.id.ll_status, R.mipmap.frame_r);
                helper.setText(R.id.tv_status, "直播中");
                helper.setImageResource(R.id.iv_status, R.mipmap.icon_live);
                break;
            case "2":
                helper.setBackgroundRes(R.id.ll_status, R.mipmap.frame_y);
                helper.setText(R.id.tv_status, "剪辑中");
                helper.setImageResource(R.id.iv_status, R.mipmap.icon_edit);
                break;
            case "3":
                helper.setVisible(R.id.ll_status, false);
                break;
        }
        helper.setText(R.id.tv_title, item.getTitle());
        // The start time is formatted by AppTools.getDataYMD_HS and placed into the
        // research_activity_time string.
        helper.setText(R.id.tv_time, String.format(mContext.getString(R.string.research_activity_time), AppTools.getDataYMD_HS(item.getStart_time())));
        helper.setText(R.id.tv_count, String.format(mContext.getString(R.string.research_activity_total), item.getParticipants_count()));

        // Writes the "nothing" placeholder first, so the label is never left with a recycled name
        // when neither list has a usable entry.
        helper.setText(R.id.tv_user, String.format(mContext.getString(R.string.research_activity_user),  mContext.getResources().getString(R.string.nothing)));
        // The host takes priority. If the host list is non-empty but its first entry is null or
        // empty, the guest list is never checked. For example, host [""] with guest ["x"] still
        // shows the placeholder.
        if(item.getHost()!=null&&item.getHost().size()>0){
            if(item.getHost().get(0)!=null&& !item.getHost().get(0).equals("")) {
                helper.setText(R.id.tv_user, String.format(mContext.getString(R.string.research_activity_user), item.getHost().get(0)));
            }
        }else if(item.getGuest()!=null&&item.getGuest().size()>0&&item.getGuest().get(0)!=null&& !item.getGuest().get(0).equals("")){
            helper.setText(R.id.tv_user, String.format(mContext.getString(R.string.research_activity_user), item.getGuest().get(0)));
        }

        // Only null hides the cover frame. An empty path still shows the frame and is passed to
        // Glide.
        if(item.getCover_path() != null) {
            helper.setVisible(R.id.fl_image, true);
            // DiskCacheStrategy.SOURCE makes Glide keep the downloaded original on disk rather
            // than the resized result.
            Glide.with(mContext).load(item.getCover_path())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into((ImageView) helper.getView(R.id.iv_corver));
        } else {
            helper.setVisible(R.id.fl_image, false);
        }
    }
}
