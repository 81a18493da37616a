/*
 * Shows a full-screen dimmed popup of the course_plan_help layout. Its panel slides up on open and
 * down on close. initViewSet inflates and configures the window, starts the slide-in and makes the
 * tv_yes button run close(). close() plays the reverse slide and dismisses after translateTime.
 */
package com.dalvolor.teacher.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.util.DensityUtil;

import java.util.ArrayList;

public class CourseHelpPopupWindow extends PopupWindow {

    private View mMenuView;
    private TextView mBtnClose;
    private Context mContext;
    private ArrayList<String> mMenuItems;
    private int shareHeight;
    private LinearLayout popLayout;
    private int translateTime = 500;

    public CourseHelpPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        mContext = context;
        initViewSet();
        // A non-null listener replaces the close() listener set in initViewSet, so the button then
        // only closes the popup if that listener does so itself.
        if (itemsOnClick != null)
            mBtnClose.setOnClickListener(itemsOnClick);
    }


    public void initViewSet() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.course_plan_help, null);
        mBtnClose = (TextView) mMenuView.findViewById(R.id.tv_yes);
        popLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);

        this.setContentView(mMenuView);

        // Slide distance in pixels from DensityUtil.dip2px for 350, reused by close() for the way
        // out.
        shareHeight = DensityUtil.dip2px(mContext, 350);
        Animation translateAnimation = new TranslateAnimation(0, 0, shareHeight,
                0);
        translateAnimation.setDuration(translateTime);
        popLayout.startAnimation(translateAnimation);

        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        // Focusable lets the popup take key input while shown.
        this.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0x90000000);
        this.setBackgroundDrawable(dw);

        // 设置 点击按钮关闭
        mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Animated close: slide down, then dismiss after 500 ms.
                close();
            }
        });

    }


    /**
     * 关闭动画
     */
    public void close() {

        Animation translateAnimation = new TranslateAnimation(0, 0, 0,
                shareHeight);
        translateAnimation.setDuration(translateTime);
        popLayout.startAnimation(translateAnimation);

        // Waits the full animation time so dismiss does not cut the slide short.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, translateTime);
    }

}
