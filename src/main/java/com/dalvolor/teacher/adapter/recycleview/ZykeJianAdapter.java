/*
 * Shows each home resource as a title, a rounded cover and a file-type icon. The icon comes from
 * the resource's extension: the lowercased extension is looked up in FileTypeConfig.FILE_TYPE_MAP,
 * and the resulting type picks an entry of FileTypeConfig.ICON_MAP.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.HomeResourceBean;
import com.dalvolor.teacher.config.FileTypeConfig;
import com.dalvolor.teacher.util.AppTools;

import java.util.ArrayList;

public class ZykeJianAdapter extends BaseQuickAdapter<HomeResourceBean, BaseViewHolder> {
    /**
     * Hides the base adapter's inherited mContext, so cover loading always uses the context passed
     * to this constructor.
     */
    private Context mContext;
    public ZykeJianAdapter(Context mContext, ArrayList<HomeResourceBean> data) {
        super(R.layout.adapter_zy_kejian_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeResourceBean item) {
        holder.setText(R.id.tv_title, item.getResource_title());
        AppTools.loadRoundImg(mContext, item.getResource_cover(), (ImageView)holder.getView(R.id.img_cover));

        // With no extension the icon is cleared, so a recycled view does not keep its old one.
        if(item != null && item.getResource_ext() != null) {
            // Default type used when the lookup throws; it shows the first icon.
            int file_type = 1;
            try {
                // The extension is lowercased before the lookup, so "PDF" and "pdf" find the same
                // entry; any exception here is swallowed and the default 1 stays.
                file_type = FileTypeConfig.FILE_TYPE_MAP.get(item.getResource_ext().toLowerCase());
            }catch (Exception e){}
            // Type n picks ICON_MAP entry n-1, e.g. type 5 shows ICON_MAP.get(4); a value outside
            // 1..7 sets nothing, so a recycled view keeps its earlier icon.
            switch (file_type){
                case 1:
                    holder.setImageResource(R.id.img_icon, FileTypeConfig.ICON_MAP.get(0));
                    break;
                case 2:
                    holder.setImageResource(R.id.img_icon,FileTypeConfig.ICON_MAP.get(1));
                    break;
                case 3:
                    holder.setImageResource(R.id.img_icon,FileTypeConfig.ICON_MAP.get(2));
                    break;
                case 4:
                    holder.setImageResource(R.id.img_icon,FileTypeConfig.ICON_MAP.get(3));
                    break;
                case 5:
                    holder.setImageResource(R.id.img_icon,FileTypeConfig.ICON_MAP.get(4));
                    break;
                case 6:
                    holder.setImageResource(R.id.img_icon,FileTypeConfig.ICON_MAP.get(5));
                    break;
                case 7:
                    holder.setImageResource(R.id.img_icon,FileTypeConfig.ICON_MAP.get(6));
                    break;
                default:
                    break;
            }
        } else {
            holder.setImageResource(R.id.img_icon, 0);
        }
    }

}
