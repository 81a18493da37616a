/*
 * Shows a full-screen dimmed popup listing plain strings through GeneralBottomPopWindowAdapter,
 * with a panel that slides up on open and down through close(). The constructor stores the list,
 * then initViewSet finds the views, has initMenu set the adapter, sets the content view, starts
 * the slide-in and wires the close paths. The caller's item listener is attached last and is the
 * only one the list gets. The close button dismisses without animation.
 */
package com.dalvolor.teacher.view;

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
import com.dalvolor.teacher.adapter.recycleview.GeneralBottomPopWindowAdapter;
import com.dalvolor.teacher.util.DensityUtil;

import java.util.ArrayList;

public class GeneralBottomPopupWindow extends PopupWindow {

    private View mMenuView;
    private ListView mListview;
    private TextView mBtnClose;
    private Context mContext;
    private ArrayList<String> mMenuItems;
    private int shareHeight;
    private LinearLayout popLayout;
    private int mTextColor;
    private int translateTime = 500;
    /**
     * initMenu sets no click listener here, so with a null itemsOnClick the rows react to no
     * clicks.
     */
    public GeneralBottomPopupWindow(Context context, ArrayList<String> itemList, AdapterView.OnItemClickListener itemsOnClick) {
        super(context);
        mContext = context;
        mMenuItems = itemList;
        initViewSet();
        if (itemsOnClick != null)
            mListview.setOnItemClickListener(itemsOnClick);
    }


    public void initViewSet() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Same layout resource as BottomPopupWindow, but here the list height is never capped,
        // however many items there are.
        mMenuView = inflater.inflate(R.layout.grade_popupwindow_item, null);
        mListview = (ListView) mMenuView.findViewById(R.id.listview);
        mBtnClose = (TextView) mMenuView.findViewById(R.id.tv_close_btn);
        popLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);

        // Runs before setContentView, once mListview has been found.
        initMenu();
        this.setContentView(mMenuView);

        // Pixel slide distance from DensityUtil.dip2px for 350, shared with close().
        shareHeight = DensityUtil.dip2px(mContext, 350);
        Animation translateAnimation = new TranslateAnimation(0, 0, shareHeight,
                0);
        translateAnimation.setDuration(translateTime);
        popLayout.startAnimation(translateAnimation);

        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setFocusable(true);

        // Alpha 0x90 black gives the dimmed backdrop.
        ColorDrawable dw = new ColorDrawable(0x90000000);
        this.setBackgroundDrawable(dw);

        // 设置 点击"取消"按钮
        mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Immediate dismiss, skipping the slide-out.
                dismiss();
            }
        });
        // Each touch-up event no child takes calls close(), which posts another delayed dismiss.
        // Returning true consumes it.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    close();
                return true;
            }
        });

    }


    /**
     * 关闭动画
     */
    public void close() {

        // Slides popLayout from its place down by shareHeight pixels over translateTime.
        Animation translateAnimation = new TranslateAnimation(0, 0, 0,
                shareHeight);
        translateAnimation.setDuration(translateTime);
        popLayout.startAnimation(translateAnimation);

        // dismiss runs translateTime ms later on the calling thread's looper, after the slide has
        // played.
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
        // A null list becomes an empty one, so the adapter always gets a list.
        if(mMenuItems==null)
              mMenuItems = new ArrayList<>();

        GeneralBottomPopWindowAdapter adapter = new GeneralBottomPopWindowAdapter(mContext,mMenuItems);
        mListview.setAdapter(adapter);
    }

}
