/*
 * Shows a grid of photo paths. An empty string marks the slot that shows the default "add photo"
 * image, and any other value is loaded as an image through AppTools.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.config.PhtotoConfig;
import com.dalvolor.teacher.util.AppTools;

import java.util.List;

public class StudyPhotolistAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public StudyPhotolistAdapter(List<String> data) {
        super(R.layout.adapter_study_photo_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Compared with equals, so a null item would throw here rather than show the add image.
        if(item.equals("")){
            helper.setImageResource(R.id.item_icon,PhtotoConfig.PUBLISH_ADD_PHOTO_DEFAULT);
        }else{
            try{
                AppTools.loadImg(mContext,item,(ImageView) helper.getView(R.id.item_icon));
            }catch (Exception e){
                Log.d("fghhsfghs","sdfhsfh");
            }
        }

    }
}
