/*
 * A full-screen popup that slides a list panel up from the bottom over a dimmed backdrop and shows
 * the given strings through an adapter. The caller's item listener receives the clicks and decides
 * when to dismiss. The close button dismisses at once, while a touch-down that no child view
 * consumes runs close(), which slides the panel back down and dismisses after the same 500 ms.
 */
package com.dalvolor.login;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolor.teacher.adapter.recycleview.GeneralBottomPopWindowAdapter;
import com.dalvolor.teacher.util.DensityUtil;

import java.util.ArrayList;

public class GeneralBottomPopupWindow extends PopupWindow {

    private View mMenuView;
    private ListView mListview;
    private Context mContext;
    private int mTextColor = 0;
    private ArrayList<String> mMenuItems;
    private TextView mBtnClose;
    private int shareHeight;
    private LinearLayout popLayout;
    /**
     * The same duration is used for the slide-in, the slide-out and the delay before dismiss.
     */
    private int translateTime = 500;

    public GeneralBottomPopupWindow(Context context, ArrayList<String> itemList,
                                    AdapterView.OnItemClickListener itemsOnClick) {
        super(context);
        mContext = context;
        mMenuItems = itemList;
        initViewSet();
        // Without a listener, the items are shown but clicks on them do nothing.
        if (itemsOnClick != null) {
            mListview.setOnItemClickListener(itemsOnClick);
        }
    }

    /**
     * The views must be found before initMenu, which needs mListview, and before the listeners
     * that use mBtnClose and mMenuView are attached.
     */
    public void initViewSet() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 导入布局
        mMenuView = inflater.inflate(R.layout.grade_popupwindow_item, null);
        // 得到listview
        mListview = (ListView) mMenuView.findViewById(R.id.listview);
        // 关闭弹窗按钮
        mBtnClose = (TextView) mMenuView.findViewById(R.id.tv_close_btn);
        // 弹出区域
        popLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
        initMenu();
        setContentView(mMenuView);
        // The panel starts 350 dp below its final position and animates up to its laid-out place;
        // close() runs the reverse movement.
        shareHeight = DensityUtil.dip2px(mContext, 350);
        // 添加动画
        Animation translateAnimation = new TranslateAnimation(0, 0,
                shareHeight, 0);
        translateAnimation.setDuration(translateTime);
        popLayout.startAnimation(translateAnimation);
        // 窗口大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window fills the screen, so taps outside the panel reach mMenuView's touch listener.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 窗口是否可点击
        setFocusable(true);
        // 窗口背景
        ColorDrawable dw = new ColorDrawable(0x90000000);
        setBackgroundDrawable(dw);
        // 按钮事件
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Returning true consumes every touch that reaches the root, and only ACTION_DOWN starts
        // the close animation.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    close();
                }
                return true;
            }
        });
    }

    // 带有动画的关闭弹窗
    public void close() {
        // 添加动画
        Animation translateAnimation = new TranslateAnimation(0, 0, 0,
                shareHeight);
        translateAnimation.setDuration(translateTime);
        popLayout.startAnimation(translateAnimation);

        // 延时执行dismiss方法;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                dismiss();

            }
        }, translateTime);

    }

    public void initMenu() {
        // A null item list is replaced with an empty one so that the adapter always receives a
        // list.
        if (mMenuItems == null) {
            mMenuItems = new ArrayList<String>();
        }
        GeneralBottomPopWindowAdapter adapter = new GeneralBottomPopWindowAdapter(
                mContext, mMenuItems);
        mListview.setAdapter(adapter);
    }
}
