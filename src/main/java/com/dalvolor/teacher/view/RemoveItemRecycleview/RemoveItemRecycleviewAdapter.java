/*
 * Binds a list of resource records to rows that show title, file-type icon, post date, size, and
 * either an official badge or the publisher name view. Rows all come from one layout and are
 * filled entirely in onBindViewHolder, which resets the icon and size text it writes so a recycled
 * row does not keep another item's values.
 */
package com.dalvolor.teacher.view.RemoveItemRecycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.config.FileTypeConfig;
import com.dalvolor.teacher.util.AppTools;

import java.util.List;

public class RemoveItemRecycleviewAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * The adapter reads this list directly; changes to it show only after the caller notifies the
     * adapter.
     */
    private List<ResourceBean> mList;
    private LayoutInflater mInflater;

    public RemoveItemRecycleviewAdapter(Context context, List<ResourceBean> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ViewHolder(mInflater.inflate(R.layout.adapter_remove_item_recycle_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ResourceBean item = mList.get(position);

        viewHolder.mTvTitle.setText(item.getTitle());
        // Cleared first so a recycled row whose file type is missing or unknown shows no icon
        // instead of the previous item's.
        viewHolder.mIvIcon.setImageDrawable(null);
        if (item != null && item.getFile_type() != null) {
            // Stays 1 when the lookup throws, so the item falls back to the first icon.
            int fileType = 1;
            try {
                fileType= FileTypeConfig.FILE_TYPE_MAP.get(item.getFile_type());
            }catch (Exception e){

            }

            // Types 1 to 7 map to ICON_MAP indices 0 to 6. Other values set no icon, so the row
            // shows no icon.
            switch (fileType) {
                case 1:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(0));
                    break;
                case 2:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(1));
                    break;
                case 3:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(2));
                    break;
                case 4:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(3));
                    break;

                case 5:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(4));
                    break;
                case 6:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(5));
                    break;
                case 7:
                    viewHolder.mIvIcon.setImageResource(FileTypeConfig.ICON_MAP.get(6));
                    break;
            }

        }

        viewHolder.mTvTime.setText(AppTools.getTimeOfDate(item.getPost_time(), "-"));

        // Only the exact string "1" counts as official, and then the publisher view is hidden in
        // favour of the badge.
        if (item.getIs_official().equals("1")) {
            viewHolder.mTvOfficial.setVisibility(View.VISIBLE);
            viewHolder.mTvPublisherName.setVisibility(View.GONE);
        } else {
            viewHolder.mTvOfficial.setVisibility(View.GONE);
            viewHolder.mTvPublisherName.setVisibility(View.VISIBLE);
        }

        // A missing size becomes 0, and the size text is cleared when no size exists.
        Long file_size = item.getFile_size()==null? 0 : Long.valueOf(item.getFile_size());

        if (item.getFile_size() != null) {
            viewHolder.mTvSize.setText(AppTools.getDataSize(file_size));
        } else {
            viewHolder.mTvSize.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return null != mList ? mList.size() : 0;
    }

}
