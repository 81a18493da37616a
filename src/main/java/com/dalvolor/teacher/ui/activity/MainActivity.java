/*
 * Main screen of the teacher app: it hosts a bottom tab bar whose tabs and fragments come from the
 * MainTab values, and it starts the session's background work. On create it sets up the download
 * manager, checks for an app update and asks the presenter for the school list, then initData
 * opens the chat client for the logged-in user. Every resume requests permissions and posts a
 * token-refresh event that onEventMainThread turns into a presenter call, and presenter answers
 * arrive in onSucceed, which updates the stored token bean. Further EventBus subscribers handle a
 * signed-in-elsewhere error, a re-login and chat actions that open homework and evaluation
 * screens.
 */
package com.dalvolor.teacher.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.event.LCIMHomeWorkImpressionClickEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarPubshEvent;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.dalvolor.login.Config;
import com.dalvolor.multaskdownload.DownLoadService;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.RefTokenBean;
import com.dalvolor.teacher.bean.UserTokenBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.event.RefTokenEvent;
import com.dalvolor.teacher.event.ReLoginEvent;
import com.dalvolor.teacher.mvp.contract.PublicContract;
import com.dalvolor.teacher.mvp.presenter.PublicPresenter;
import com.dalvolor.teacher.ui.SplashPreActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.PermissionPageUtils;
import com.dalvolor.teacher.util.PreferenceUtils;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.MainTab;
import com.dalvolor.updateapp.iosdialog.widget.AlertDialog;
import com.dalvolor.updateapp.update.UpdateHelper;
import com.idescout.sql.SqlScoutServer;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 应用主界面
 */

public class MainActivity extends BaseActivity<PublicPresenter> implements PublicContract.View<Object>, View.OnTouchListener, TabHost.OnTabChangeListener {
    @Bind(R.id.bottom_tab_host)
    FragmentTabHost mFragmenttabhost;

    final RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance

    private String installationId;

    private boolean isReLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off so the main screen cannot be dismissed with a swipe gesture.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);

        if (mApp.getmDownLoadManager() != null) {
            mApp.setmDownLoadManager(DownLoadService.getDownLoadManager());
            mApp.getmDownLoadManager().setSupportBreakpoint(true);
            mApp.getmDownLoadManager().changeUser(mApp.getAccessTokenBean().getUser_id());
        }

        //初始化监测mkurl更新
        checkUpdate(true);

        // Fetching the school list needs a stored access token; onSucceed later picks the default
        // school from the reply.
        if (mApp != null && mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null) {
            mPresenter.getSchoolList(mApp.getAccessTokenBean().getAccess_token());
        }

        SqlScoutServer.create(this, getPackageName());
    }

    /**
     * Runs an update check against the configured URL with auto-install on; isHintNewVersion is
     * passed straight to the builder, and check is called with null.
     */
    public void checkUpdate(boolean isHintNewVersion) {
        new UpdateHelper.Builder(this)
                .isHintNewVersion(isHintNewVersion)
                .checkUrl(Config.DODOAPP_UPDATD)
                .isAutoInstall(true).build()
                .check(null);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        // The tabs' fragments are placed into layout_content through the support fragment manager.
        mFragmenttabhost.setup(this, getSupportFragmentManager(), R.id.layout_content);
        // Tabs are only built, and the change listener only set, on API levels above 10; on older
        // devices the host stays empty.
        if (Build.VERSION.SDK_INT > 10) {
            // 0 equals LinearLayout.SHOW_DIVIDER_NONE, so no dividers are drawn between the tab
            // indicators.
            mFragmenttabhost.getTabWidget().setShowDividers(0);

            initTab();
            mFragmenttabhost.setCurrentTab(0);
            mFragmenttabhost.setOnTabChangedListener(this);
        }
    }

    @Override
    protected void initData() {
        loingIM();
    }

    /**
     * Opens the chat client with the user id as client id when the token bean has one, and
     * otherwise closes the current chat client. Both callbacks ignore their result, and any
     * exception thrown here is caught and dropped.
     */
    private void loingIM() {
        try {
            if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getUser_id() != null) {
                String clientId = mApp.getAccessTokenBean().getUser_id();
                LCChatKit.getInstance().open(clientId, new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                    }
                });
            } else {
                LCChatKit.getInstance().getClient().close(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {

                    }
                });
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag lets a later 103 token error start the re-login flow again once the
        // user is back on this screen.
        isReLogin = false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer discards any pending reset task, so the static isExit flag is
        // cleared directly on the next line.
        tExit.cancel();
        isExit = false;
        super.onDestroy();
    }

    /**
     * Finishes the calling activity after starting this one, so Back from the main screen does not
     * return to it; the fade animations replace the default transition.
     */
    public static void startActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, MainActivity.class);
        fromActivity.startActivity(intent);
        fromActivity.finish();
        fromActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected PublicPresenter onCreatePresenter() {
        return new PublicPresenter(this);
    }

    /**
     * Adds one tab per MainTab value in enum order, so tab i is the i-th value. Each tab's tag,
     * and the "key" argument given to its fragment, is the tab's name resource id written as a
     * decimal string. The indicator is a text view that shows the name with the icon above it.
     */
    private void initTab() {
        MainTab[] tabs = MainTab.values();
        final int size = tabs.length;
        for (int i = 0; i < size; i++) {
            MainTab mainTab = tabs[i];
            TabHost.TabSpec tab = mFragmenttabhost.newTabSpec(String.valueOf(mainTab.getResName()));

            View indicator = LayoutInflater.from(this).inflate(R.layout.main_tab_indicator, null);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);

            Drawable drawable = this.getResources().getDrawable(mainTab.getResIcon());
            title.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            title.setText(getString(mainTab.getResName()));

            tab.setIndicator(indicator);
            // The host shows the tab's fragment in layout_content, so this content is only an
            // empty placeholder view.
            tab.setContent(new TabHost.TabContentFactory() {

                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });

            Bundle bundle = new Bundle();
            bundle.putString("key", String.valueOf(mainTab.getResName()));
            mFragmenttabhost.addTab(tab, mainTab.getClz(), bundle);
            // addTab has just appended this indicator as child i of the tab widget, so index i
            // finds it.
            mFragmenttabhost.getTabWidget().getChildAt(i).setOnTouchListener(this);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    @Override
    public void onTabChanged(String tabId) {

    }


    private boolean permissionPageOpened = false;

    /**
     * This runs on every onResume. Each requested permission reports its own result. A denial
     * marked "don't ask again" opens the system permission page, at most once per instance.
     */
    private void checkPermissions() {
        rxPermissions.requestEach(Manifest.permission.CAMERA
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.RECORD_AUDIO
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //权限允许
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //权限拒绝，再次提示授权
                            ToastUtil.show(MainActivity.this, "拒绝授权可能会影响应用的正常使用。");
                        } else {
                            //不再提醒
                            if (!permissionPageOpened) {
                                permissionPageOpened = true;
                                PermissionPageUtils per = new PermissionPageUtils(MainActivity.this);
                                per.jumpPermissionPage();
                            }
                        }
                    }
                });
    }

    /**
     * Static, so it is shared by every instance. The timer clears it 2000 ms after the first Back
     * press, and destroying the activity clears it too.
     */
    private static Boolean isExit = false;
    /**
     * One timer per instance; each first Back press schedules a fresh reset task on it.
     */
    Timer tExit = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            isExit = false;
        }
    };

    @Override
    public void onBackPressed() {
        // A first press arms the exit flag and shows a hint, and a second press within 2000 ms
        // calls AppTools.toHomeScreen instead of finishing. Example: presses at 0 ms and 1500 ms
        // go home, while presses at 0 ms and 2500 ms show the hint twice because the task reset
        // the flag at 2000 ms.
        if (!isExit) {
            isExit = true; // 准备退出
            ToastUtil.show(this, R.string.home_tip);
            task = null;
            // A new task is needed on each press, because a TimerTask that has been scheduled once
            // cannot be scheduled again.
            task = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            tExit.schedule(task, 2000);
        } else {
            AppTools.toHomeScreen(this);
        }

    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFail(String methodName, String methodError) {

    }

    @Override
    public void onSucceed(Object result) {
        // The token refresh answers here too: its new tokens replace the stored ones.
        if (result instanceof RefTokenBean) {
            // A reply without an access token leaves the stored tokens as they are, and the method
            // still returns without reading a school list.
            if (((RefTokenBean) result).getAccess_token() != null) {
                // Only the access and refresh tokens are set; the bean's other fields keep the
                // values read from mApp.
                UserTokenBean token = mApp.getAccessTokenBean();
                token.setAccess_token(((RefTokenBean) result).getAccess_token());
                token.setRefresh_token(((RefTokenBean) result).getRefresh_token());
                mApp.setAccessTokenBean(token);
            }
            return;
        }
        // Any other result is taken to be the school list reply. The first school is the fallback
        // and each entry with is_default 1 overrides it, so the last default wins: for [A 0, B 1,
        // C 1] C is stored, for [A 0, B 0] A is. An empty or missing list leaves the token bean
        // unchanged.
        BaseBean<List<ValueNameBean>> data = (BaseBean<List<ValueNameBean>>) result;
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            String schoolName = data.getData().get(0).getName();
            String schoolId = data.getData().get(0).getId();
            for (ValueNameBean schoolBean : data.getData()) {
                if (schoolBean.getIs_default() == 1) {
                    schoolName = schoolBean.getName();
                    schoolId = schoolBean.getId();
                }
            }
            UserTokenBean userTokenBean = mApp.getAccessTokenBean();
            userTokenBean.setUser_school_name(schoolName);
            userTokenBean.setUser_school_id(schoolId);
            mApp.setAccessTokenBean(userTokenBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPermissions();


        //弹窗显示第三方登录提示
        if (PreferenceUtils.getPrefBoolean(this, "third", false)) {
            // The dialog appears while the "third" preference is true and shows the logged-in user
            // name; its button sets the preference to false, so the dialog stops appearing on
            // later resumes.
            AlertDialog dialog = new AlertDialog(this).builder().setTitle("已经用多多账号登陆").setMsg(App.getInstance().getAccessTokenBean().getUser_name()).setCancelable(false);
            dialog.setNegativeButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferenceUtils.setPrefBoolean(MainActivity.this, "third", false);
                }
            }).show();
        }

        // Posted on every resume; with ERR_CODE_7 it leads onEventMainThread below to request a
        // token refresh with the stored access and refresh tokens.
        EventBus.getDefault().post(new RefTokenEvent(RefTokenEvent.ERR_CODE_7));

    }

    @Subscribe
    public void onEventMainThread(RefTokenEvent event) {
        if (event != null) {
            // ERR_CODE_7 refreshes the token, and ERR_CODE_103 is handled once until onRestart
            // clears isReLogin; any other code is ignored.
            if (event.getErrCode().equals(RefTokenEvent.ERR_CODE_7)) {
                mPresenter.refAccessToken(AppConfig.DODO_REF_TOKEN_URL, mApp.getAccessTokenBean().getAccess_token(),
                        mApp.getAccessTokenBean().getRefresh_token());
            } else if (event.getErrCode().equals(RefTokenEvent.ERR_CODE_103) && !isReLogin) {
                isReLogin = true;
                ToastUtil.show(mContext, "当前帐号已在其他设备登录，请重新登录使用");

                // An empty token bean replaces the stored tokens and user data before the splash
                // screen opens with CLEAR_TOP.
                mApp.setAccessTokenBean(new UserTokenBean());

                Intent intent = new Intent(MainActivity.this, SplashPreActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }


    /**
     * Settings logged in again, and the login opened the next screen itself: this old main screen closes.
     */
    @Subscribe
    public void onEvent(ReLoginEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(LCIMInputBottomBarPubshEvent event) {
        // Action 5 opens AddHomeWorkActivity and action 6 opens ChooseEvaluateActivity, each with
        // an empty first argument and the event's class id and name; other actions are ignored.
        switch (event.eventAction) {
            case 5:
                AddHomeWorkActivity.startActivity(this, "", event.class_id, event.class_name);
                break;
            case 6:
                ChooseEvaluateActivity.startActivity(this, "", event.class_id, event.class_name);
                break;
            default:
                break;
        }
    }


    @Subscribe
    public void onEvent(LCIMHomeWorkImpressionClickEvent event) {
        // Action 8 opens HomeWorkDetailActivity and action 9 opens EvaluateDetailActivity for the
        // event's id; other actions are ignored.
        switch (event.eventAction) {
            case 8:
                HomeWorkDetailActivity.startActivity(this, event.id);
                break;
            case 9:
                EvaluateDetailActivity.startActivity(this, event.id);
                break;
            default:
                break;
        }
    }
}
