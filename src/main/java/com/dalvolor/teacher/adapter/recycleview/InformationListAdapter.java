/*
 * Binds information articles into list rows: title, summary, an optional cover image, the poster's
 * round avatar and name, the post date and a formatted view count.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.InformationListBean;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

public class InformationListAdapter extends BaseQuickAdapter<InformationListBean, BaseViewHolder> {
    private Context mContext;
    public InformationListAdapter(Context context, ArrayList<InformationListBean> informationListBeanArrayList) {

        super(R.layout.adapter_information_list,informationListBeanArrayList);
        mContext=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, InformationListBean item) {
        // Html.fromHtml(...).toString() drops HTML tags and resolves entities, so the title and
        // the summary show as plain text.
        helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle()).toString());
        // The image frame is shown only when the picture list is non-null and non-empty, and then
        // only its first picture is loaded; DiskCacheStrategy.SOURCE makes Glide cache the source
        // data rather than resized copies.
        if(item.getPic()!=null&&item.getPic().size()>0){
            helper.setVisible(R.id.fl_image,true);
            Glide.with(mContext).load(item.getPic().get(0)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) helper.getView(R.id.iv_image));
        }else{
            helper.setVisible(R.id.fl_image,false);
        }
        helper.setText(R.id.tv_summery,  Html.fromHtml(item.getSummary()).toString());
        AppTools.loadCircleImg(mContext,item.getUser_avatar(),(ImageView) helper.getView(R.id.iv_user_icon));
        helper.setText(R.id.tv_user_name,item.getUser_name());
        helper.setText(R.id.tv_time, AppTools.getDataYMD(item.getPost_time()));
        // The view count fills the placeholder of the activity_study_views string resource.
        helper.setText(R.id.tv_view_num,String.format(mContext.getString(R.string.activity_study_views),  item.getView_count()));

    }

}
