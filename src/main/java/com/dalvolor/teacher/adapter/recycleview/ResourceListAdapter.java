/*
 * Binds each ResourceBean to one row: title, a file-type icon, post time, an official badge or the
 * publisher's name, size, an optional keyword highlight, and a tap that opens the resource detail
 * screen. The constructor used decides the layout and which extras are set. Only the two
 * constructors that take a checked-id list turn on selection. Each row then shows either an
 * "already added" marker or a toggle. The toggle's state is read back from the owning choose
 * activity's current selection on every bind, and its clicks call that activity's addResource or
 * delResource.
 */
package com.dalvolor.teacher.adapter.recycleview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.config.FileTypeConfig;
import com.dalvolor.teacher.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.teacher.ui.activity.ChooseMyResourceActivity;
import com.dalvolor.teacher.ui.activity.ResourceDetailActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.KeywordUtil;
import com.dalvolor.teacher.util.ToastUtil;

import java.util.ArrayList;

public class ResourceListAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Search keyword highlighted in the title; set only by the keyword constructor.
     */
    private String mKeyWord;
    /**
     * Highlight color for the keyword; 0 means no highlight, so the title stays plain.
     */
    private int mColor;
    /**
     * Ids that count as already added; when null, the row shows no selection markers and gets no
     * selection listeners.
     */
    private ArrayList<String> mCheckResourceId;
    /**
     * At most one of mAllActivity and mMyActivity is set, depending on which selection constructor
     * was used; both stay null otherwise.
     */
    private ChooseAllResourceActivity mAllActivity;
    private ChooseMyResourceActivity mMyActivity;

    public ResourceListAdapter(Context context, ArrayList<ResourceBean> data) {
        super(R.layout.adapter_resource_list_item, data);
        mContext = context;
    }

    /**
     * Uses the search-result layout and sets no keyword, check list or owning activity.
     */
    public ResourceListAdapter(Context context, ArrayList<ResourceBean> data,boolean isSearchList) {
        super(R.layout.adapter_search_resource_list_item, data);
        mContext = context;
    }

    public ResourceListAdapter(Context context, ArrayList<ResourceBean> data, ArrayList<String> checkResourceId, ChooseAllResourceActivity activity) {
        super(R.layout.adapter_resource_list_item, data);
        mContext = context;
        mCheckResourceId = checkResourceId;
        mAllActivity = activity;
    }

    public ResourceListAdapter(Context context, ArrayList<ResourceBean> data, ArrayList<String> checkResourceId, ChooseMyResourceActivity activity) {
        super(R.layout.adapter_resource_list_item, data);
        mContext = context;
        mCheckResourceId = checkResourceId;
        mMyActivity = activity;
    }

    /**
     * Sets both keyword and color, which the highlight check in convert needs before it replaces
     * the plain title.
     */
    public ResourceListAdapter(Context context, ArrayList<ResourceBean> data, String key_word, int color) {
        super(R.layout.adapter_resource_list_item, data);
        mKeyWord = key_word;
        mColor = color;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ResourceBean item) {
        holder.addOnClickListener(R.id.iv_resource_img);
        holder.setText(R.id.tv_resource_title, item.getTitle());

        // Any exception during the lookup is swallowed and file_type keeps its default of 1, so
        // the first icon is shown.
        if(item != null && item.getFile_type() != null) {
            int file_type = 1;
            try {
                file_type = FileTypeConfig.FILE_TYPE_MAP.get(item.getFile_type().toLowerCase());
            }catch (Exception e){}
            // Type n picks ICON_MAP entry n-1, e.g. type 3 shows ICON_MAP.get(2); a value outside
            // 1..7 leaves whatever icon the recycled view already had.
            switch (file_type){
                case 1:
                    holder.setImageResource(R.id.iv_resource_img, FileTypeConfig.ICON_MAP.get(0));
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_resource_img,FileTypeConfig.ICON_MAP.get(1));
                    break;
                case 3:
                    holder.setImageResource(R.id.iv_resource_img,FileTypeConfig.ICON_MAP.get(2));
                    break;
                case 4:
                    holder.setImageResource(R.id.iv_resource_img,FileTypeConfig.ICON_MAP.get(3));
                    break;
                case 5:
                    holder.setImageResource(R.id.iv_resource_img,FileTypeConfig.ICON_MAP.get(4));
                    break;
                case 6:
                    holder.setImageResource(R.id.iv_resource_img,FileTypeConfig.ICON_MAP.get(5));
                    break;
                case 7:
                    holder.setImageResource(R.id.iv_resource_img,FileTypeConfig.ICON_MAP.get(6));
                    break;
                default:
                    break;
             }
         } else {
             // Resource id 0 clears the image when there is no file type.
             holder.setImageResource(R.id.iv_resource_img, 0);
         }

        holder.setText(R.id.tv_resource_time, AppTools.getTimeOfDate(item.getPost_time(), "-"));

        // The official badge replaces the publisher name, and the name's text is cleared so a
        // recycled row does not keep an earlier publisher.
        if (item.getIs_official() != null && item.getIs_official().equals("1")) { // 1.官方上传
            holder.setVisible(R.id.tv_resource_official,true);
            holder.setVisible(R.id.tv_resource_publisher_name,false);
            holder.setText(R.id.tv_resource_publisher_name,"");
        }else{
            holder.setVisible(R.id.tv_resource_official,false);
            holder.setVisible(R.id.tv_resource_publisher_name,true);
            holder.setText(R.id.tv_resource_publisher_name, item.getUser_name());
        }
        Long size = item.getFile_size() == null ?0l: Long.valueOf(item.getFile_size());
        // The size text is set only when a size is present; otherwise the view's text is cleared.
        if(item.getFile_size() != null) {
            holder.setText(R.id.tv_resource_size, AppTools.getDataSize(size));
        } else {
            holder.setText(R.id.tv_resource_size, "");
        }

        // Overwrites the plain title set at the start of convert with the highlighted text.
        if(mKeyWord != null && mKeyWord.length() > 0 && mColor != 0){
            holder.setText(R.id.tv_resource_title, KeywordUtil.matcherSearchTitle(mColor,item.getTitle(),mKeyWord));
        }

        // Set again on every bind so a recycled view opens its current item; mContext is cast to
        // Activity, so the adapter must be built with an Activity context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResourceDetailActivity.startActivity((Activity) mContext,item.getId(),item.getTitle());
            }
        });

        // Resets the "already added" marker first, so a recycled row starts hidden and unselected.
        holder.getView(R.id.iv_course_img).setSelected(false);
        holder.setVisible(R.id.iv_course_img,false);
        if(mCheckResourceId == null){
            holder.setVisible(R.id.iv_course_img,false);
            holder.setVisible(R.id.iv_checked_img,false);
        }else {
            // An id that is already added shows the marker and hides the toggle, so it cannot be
            // chosen again.
            if(mCheckResourceId.contains(item.getId())){
                holder.setVisible(R.id.iv_course_img,true);
                holder.getView(R.id.iv_checked_img).setSelected(false);
                holder.setVisible(R.id.iv_checked_img,false);
            }else{
                // Otherwise the toggle shows as selected only if the owning activity's current
                // selection contains this id.
                holder.setVisible(R.id.iv_checked_img,true);
                holder.getView(R.id.iv_checked_img).setSelected(false);
                if(mAllActivity != null && mAllActivity.getmCurrCheckResourceId() != null && mAllActivity.getmCurrCheckResourceId().contains(item.getId())){
                    holder.getView(R.id.iv_checked_img).setSelected(true);
                }
                if(mMyActivity != null && mMyActivity.getmCurrCheckResourceId() != null && mMyActivity.getmCurrCheckResourceId().contains(item.getId())){
                    holder.getView(R.id.iv_checked_img).setSelected(true);
                }
            }

            holder.getView(R.id.iv_checked_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselecting always succeeds. Selecting happens only when addResource returns
                    // true, so the activity can refuse an addition and leave the toggle
                    // unselected.
                    if(view.isSelected()){
                        view.setSelected(false);
                        if(mAllActivity != null) {
                            mAllActivity.delResource(item.getId());
                        }
                        if(mMyActivity != null) {
                            mMyActivity.delResource(item.getId());
                        }
                    }else{
                        if(mAllActivity != null) {
                            if(mAllActivity.addResource(item.getId())){
                                view.setSelected(true);
                            }
                        }
                        if(mMyActivity != null) {
                            if(mMyActivity.addResource(item.getId())) {
                                view.setSelected(true);
                            }
                        }
                    }
                }
            });

            // Tapping the "already added" marker only shows a toast saying the resource is already
            // in the course resources and cannot be added twice.
            holder.getView(R.id.iv_course_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.show(mContext,"该资源已在课程资源中，不能重复添加");
                }
            });
        }
    }
}
