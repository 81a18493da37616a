/*
 * Shows a full-screen popup with a dimmed background and a list of text choices that slides up
 * from below. When no list is passed, it uses the add_photo_type string array. Each constructor
 * stores the context and optional items, then initViewSet inflates the layout, has initMenu wrap
 * each string in a VersionBean for BottomPopWindowAdapter, starts the slide-in and wires the close
 * paths. Only after that is the caller's item listener attached, replacing the empty one initMenu
 * sets. close() slides the panel back down and dismisses after translateTime; the close button
 * dismisses at once.
 */
package com.dalvolor.teacher.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.BottomPopWindowAdapter;
import com.dalvolor.teacher.bean.VersionBean;
import com.dalvolor.teacher.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class BottomPhotoPopupWindow extends PopupWindow {

    private View mMenuView;
    private ListView mListview;
    private TextView mBtnClose;
    private Context mContext;
    private ArrayList<String> mMenuItems;
    private int shareHeight;
    private LinearLayout popLayout;
    private int mTextColor;
    /**
     * Duration in milliseconds of both slides; close() also uses it as the dismiss delay so the
     * window stays up until the slide-out ends.
     */
    private int translateTime = 500;

    public BottomPhotoPopupWindow(Activity context, AdapterView.OnItemClickListener itemsOnClick) {
        super(context);
        mContext = context;
        initViewSet();
        if (itemsOnClick != null)
            mListview.setOnItemClickListener(itemsOnClick);
    }

    /**
     * A null itemList makes initMenu load the default string array instead.
     */
    public BottomPhotoPopupWindow(Activity context, ArrayList<String> itemList, AdapterView.OnItemClickListener itemsOnClick) {
        super(context);
        mContext = context;
        mMenuItems = itemList;
        initViewSet();
        if (itemsOnClick != null)
            mListview.setOnItemClickListener(itemsOnClick);
    }

    public BottomPhotoPopupWindow(Activity context, ArrayList<String> itemList, AdapterView.OnItemClickListener itemsOnClick, int textColor) {
        super(context);
        mContext = context;
        mMenuItems = itemList;
        // Only a positive value is stored; zero or a negative value leaves mTextColor at 0.
        if(textColor>0){
            mTextColor = textColor;
        }
        initViewSet();
        if (itemsOnClick != null)
            mListview.setOnItemClickListener(itemsOnClick);
    }

    public void initViewSet() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the popup's own width and height settings below decide its
        // size.
        mMenuView = inflater.inflate(R.layout.photo_popupwindow_item, null);
        mListview = (ListView) mMenuView.findViewById(R.id.listview);
        mBtnClose = (TextView) mMenuView.findViewById(R.id.tv_close_btn);
        popLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);

        // Must run after the views are found, since it fills mListview.
        initMenu();
        this.setContentView(mMenuView);

        // Slide distance in pixels, taken from DensityUtil.dip2px for 350 and shared with close()
        // so both slides cover the same path.
        shareHeight = DensityUtil.dip2px(mContext, 350);
        // Moves popLayout from shareHeight pixels below its resting place up to that place.
        Animation translateAnimation = new TranslateAnimation(0, 0, shareHeight,
                0);
        translateAnimation.setDuration(translateTime);
        popLayout.startAnimation(translateAnimation);

        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setFocusable(true);

        // ARGB with alpha 0x90: a partly see-through black laid over the screen behind the panel.
        ColorDrawable dw = new ColorDrawable(0x90000000);
        this.setBackgroundDrawable(dw);

        // 设置 点击"取消"按钮
        mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes at once, without the slide-out that close() plays.
                dismiss();
            }
        });
        // Each touch event no child takes is consumed by returning true; only the up event calls
        // close().
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    close();
                }
                return true;
            }
        });

    }


    /**
     * 关闭动画
     */
    public void close() {

        // Reverse of the opening slide: from rest down by shareHeight pixels.
        Animation translateAnimation = new TranslateAnimation(0, 0, 0,
                shareHeight);
        translateAnimation.setDuration(translateTime);
        popLayout.startAnimation(translateAnimation);

        // The Handler uses the calling thread's looper, and dismiss waits translateTime so the
        // slide can finish. Each call posts its own dismiss.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, translateTime);
    }

    /**
     * 初始化菜单
     */
    public void initMenu() {

        ArrayList<VersionBean> dataList = new ArrayList<VersionBean>();
        // Only a null list is replaced; an empty list passed in stays empty and shows no rows.
        if (mMenuItems == null) {
            String [] items = mContext.getResources().getStringArray(R.array.add_photo_type);
            mMenuItems = new ArrayList<String>(Arrays.asList(items));
        }
        // Copies names in order, so adapter position i matches mMenuItems index i; for example,
        // position 2 is the third string.
        for (int i = 0; i < mMenuItems.size(); i++) {
            VersionBean bean = new VersionBean();
            bean.setName(mMenuItems.get(i));
            dataList.add(bean);
        }

        BottomPopWindowAdapter adapter = new BottomPopWindowAdapter(mContext, dataList);
        mListview.setAdapter(adapter);
        // No-op placeholder; a constructor replaces it when given a non-null listener, otherwise
        // row clicks do nothing.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

}
