/*
 * Loads each photo URL into a grid cell. The item at adapter position 3 gets a "+N" cover when
 * photoCount is positive. The count is supplied from outside through the setter rather than
 * derived from the list.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.util.AppTools;

import java.util.List;

public class QuestionPhotolistAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    /**
     * Extra photos beyond those shown. At 0 the cover stays hidden.
     */
    private int photoCount = 0;

    public QuestionPhotolistAdapter(Context context, List<String> datas) {
        super(R.layout.adapter_question_photo_item, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        AppTools.loadImg(mContext, item,(ImageView) helper.getView(R.id.iv_photo));
        // Position 3 is the fourth item. With photoCount 5 it shows "+5".
        if(helper.getAdapterPosition() == 3 && photoCount > 0) {
            helper.setVisible(R.id.fly_cover, true);
            helper.setText(R.id.tv_photo_number, "+" + photoCount);
        } else {
            helper.setVisible(R.id.fly_cover, false);
        }
    }

    public int getPhotoCount() {
        return photoCount;
    }

    /**
     * Does not notify the adapter, so the new count appears only on the next bind.
     */
    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
