/*
 * Shows a full-screen splash that ignores key presses, then after a fixed delay picks the next
 * screen from stored state. A first run opens GuidePagesActivity, a missing user id calls
 * dodoLogin, an unset semester, subject or version opens ChooseSmesterActivity, and otherwise
 * MainActivity opens. initData schedules start, and start reads the first-run preference and the
 * app's token and selections.
 */
package com.dalvolor.teacher.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.ui.activity.ChooseSmesterActivity;
import com.dalvolor.teacher.ui.activity.GuidePagesActivity;
import com.dalvolor.teacher.ui.activity.MainActivity;
import com.dalvolor.teacher.util.PreferenceUtils;
import com.jude.swipbackhelper.SwipeBackHelper;

public class SplashActivity extends BaseActivity {
    @Bind(R.id.cl_splash)
    ConstraintLayout mClSplash;
    /**
     * Delay in milliseconds before start runs; 2000 gives a two-second splash.
     */
    private int time=2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any setContentView call, such as the one in
        // initContentLayout, so these lines come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_splash);
        // Swipe-to-go-back is turned off so the splash cannot be dismissed by gesture.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

        // The Handler is created on the calling thread, so start runs on that thread's looper
        // after the delay.
        new Handler().postDelayed(new Runnable(){
                public void run() {

                    start();

                }
            }, time);


    }
    private void start() {

        // 读取SharedPreferences中需要的数据
        int is_first = PreferenceUtils.getPrefInt(mContext, "is_first",0);


        // The preference defaults to 0 when the key is absent, so a fresh install takes the guide
        // branch; only this branch finishes the splash.
        if(is_first ==0){
            mClSplash.setBackgroundResource(R.mipmap.splash);
            GuidePagesActivity.startActivity(this);
            finish();
        }else if(mApp.getAccessTokenBean() ==null || mApp.getAccessTokenBean().getUser_id()==null || mApp.getAccessTokenBean().getUser_id().equals("") ){
            //未登录
            dodoLogin(this);
        }else if((mApp.getSemester() ==null || mApp.getSemester().length()<=0)
                || (mApp.getSubject()==null || mApp.getSubject().getCode()==null || mApp.getSubject().getCode().length()<=0)
                ||(mApp.getVersion()==null || mApp.getVersion().getCode()==null || mApp.getVersion().getCode().length()<=0)

                ){
            ChooseSmesterActivity.startActivity(this);
        }else{

            MainActivity.startActivity(this);

        }

    }


    public static void startActivity(Activity fromActivity) {

        Intent intent = new Intent(fromActivity, SplashActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    // 启动页屏蔽所有按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
