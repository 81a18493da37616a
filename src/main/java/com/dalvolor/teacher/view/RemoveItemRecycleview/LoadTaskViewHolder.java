/*
 * Holds the views of one download-task row, looked up once from the row layout so the adapter can
 * bind them without repeated searches. Besides the resource fields shared with the plain resource
 * row, it carries the progress bar, its percentage or continue label, and the frame that wraps
 * both.
 */
package com.dalvolor.teacher.view.RemoveItemRecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvolor.teacher.R;

public class LoadTaskViewHolder extends RecyclerView.ViewHolder {
    public TextView delete;
    public LinearLayout layout;
    public TextView mTvTitle;
    public ImageView mIvIcon;
    public TextView mTvTime;
    public TextView mTvSize;
    public TextView mTvPublisherName;
    public TextView mTvOfficial;

    /**
     * The bar doubles as the stop and start button, and its frame is hidden once the task
     * finishes.
     */
    public ProgressBar mProgressbar;
    public TextView mTvProgressBar;
    public FrameLayout mFlProgressBar;

    public LoadTaskViewHolder(View itemView) {
        super(itemView);
        delete = itemView.findViewById(R.id.item_delete);
        layout = itemView.findViewById(R.id.item_layout);
        mTvTitle = itemView.findViewById(R.id.tv_resource_title);
        mIvIcon = itemView.findViewById(R.id.iv_resource_img);
        mTvTime = itemView.findViewById(R.id.tv_resource_time);
        mTvSize = itemView.findViewById(R.id.tv_resource_size);
        mTvPublisherName = itemView.findViewById(R.id.tv_resource_publisher_name);
        mTvOfficial = itemView.findViewById(R.id.tv_resource_official);
        mProgressbar = itemView.findViewById(R.id.progressbar);
        mTvProgressBar = itemView.findViewById(R.id.tv_progress);
        mFlProgressBar = itemView.findViewById(R.id.fl_progress);
    }
}
