/*
 * Base screen for the app's activities. onCreate runs a fixed sequence that subclasses fill in
 * through four abstract hooks. The activity is listed in the App activity list from onCreate until
 * onDestroy, and it finishes on the exit-app broadcast while it is resumed. It also handles the
 * login screen's result by storing the token and routing onward.
 */
package com.dalvolor.teacher.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dalvolor.login.DoDoLoginActivity;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.UserTokenBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.event.RefTokenEvent;
import com.dalvolor.teacher.ui.activity.ChooseSmesterActivity;
import com.dalvolor.teacher.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.multistateview.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    /**
     * Set to this activity only after initContentLayout has run, so it is still null inside that
     * hook.
     */
    protected Context mContext;
    protected P mPresenter;
    protected App mApp;
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initContentLayout must run before ButterKnife.bind, which binds to the views the layout
        // set; the presenter and loading dialog are made before initData so that hook can use
        // both.
        super.onCreate(savedInstanceState);
        mApp = App.getInstance();
        initSwipeBackHelper();
        initContentLayout();
        mContext = this;
        ButterKnife.bind(this);
        App.getInstance().addActivity(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_white), 0);
        StatusBarUtil.setLightMode(this);
        initView();
        EventBus.getDefault().register(this);
        if (onCreatePresenter() != null) {
            mPresenter = onCreatePresenter();
        }
        mLoadingDialog = new LoadingDialog(mContext, "");
        initData();
    }

    /**
     * SwipeBackHelper.onCreate must come before getCurrentPage; onPostCreate and onDestroy below
     * finish the helper's lifecycle for this page.
     */
    private void initSwipeBackHelper() {
        //滑动退出页面初始化
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdge(200)
                .setSwipeEdgePercent(0.2f)
                .setSwipeSensitivity(0.5f)
                .setClosePercent(0.8f)
                .setSwipeRelateEnable(false)
                .setSwipeRelateOffset(500);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's setup: event bus registration, swipe-back page, presenter
        // subscriptions and this activity's entry in the App list.
        EventBus.getDefault().unregister(this);
        SwipeBackHelper.onDestroy(this);
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        App.getInstance().removeActivity(this);
    }

    /**
     * 渲染UI布局
     */
    protected abstract void initContentLayout();

    /**
     * 创建调用的Presenter
     */
    protected abstract P onCreatePresenter();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /*
    * 启动摸板登录
    */
    protected void dodoLogin(Activity ctx) {
        // The login screen reports back through onActivityResult below under
        // DoDoLoginActivity.REQUEST_CODE.
        DoDoLoginActivity.startActivityForResult(ctx, AppConfig.APP_ID, AppConfig.APP_KEY, AppConfig.APP_SECRET,
                AppConfig.DODO_LOGIN_URL, AppConfig.DODO_LOGIN_USER_TYPE, DoDoLoginActivity.REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter == null) {
            mPresenter = onCreatePresenter();
        }
        MobclickAgent.onResume(this);
        // Registered in each onResume and unregistered in each onPause, so the exit-app broadcast
        // only finishes activities resumed when it is sent.
        IntentFilter filter = new IntentFilter();
        filter.addAction(getResources().getString(R.string.action_exit_app));
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (broadcastReceiver != null) {
            try {
                // Any exception from unregisterReceiver is ignored.
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
            }
        }
    }

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Gives the class a subscriber method for the register call in onCreate; EventBus refuses to
     * register an object that has none.
     */
    @Subscribe
    public void onEvent(Object o) {

    }

    public void checkResultData(BaseBean baseMsg) {
        // A response with an error code is forwarded as a RefTokenEvent; a null bean or null code
        // posts nothing.
        if (baseMsg != null && baseMsg.getErrcode() != null) {
            EventBus.getDefault().post(new RefTokenEvent(baseMsg.getErrcode()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled only when both request and result codes equal DoDoLoginActivity.REQUEST_CODE.
        if (requestCode == DoDoLoginActivity.REQUEST_CODE
                && resultCode == DoDoLoginActivity.REQUEST_CODE) {
            String result = data.getStringExtra(DoDoLoginActivity.LOGIN_RESULT);
            UserTokenBean accessToke = new Gson().fromJson(result, UserTokenBean.class);
            // The extra is JSON for a UserTokenBean; without both an access token and a user id,
            // the login screen opens again.
            if (accessToke == null || accessToke.getAccess_token() == null || accessToke.getUser_id() == null) {
                dodoLogin(this);
            } else {
                mApp.setAccessTokenBean(accessToke);
                // Main opens only when semester, subject code and version code are all non-empty;
                // an empty semester string, for example, leads to ChooseSmesterActivity instead.
                if (mApp.getSemester() != null && mApp.getSemester().length() > 0
                        && mApp.getSubject() != null && mApp.getSubject().getCode() != null && mApp.getSubject().getCode().length() > 0
                        && mApp.getVersion() != null && mApp.getVersion().getCode() != null && mApp.getVersion().getCode().length() > 0) {
                    MainActivity.startActivity(this);
                } else {
                    ChooseSmesterActivity.startActivity(this);
                }
                finish();
            }
        }
    }
}
