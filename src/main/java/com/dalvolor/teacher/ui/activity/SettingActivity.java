/*
 * Shows the image cache size and the app version, with actions to clear that cache, log out and
 * check for an update. The version label is built from update state stored in the "Updater"
 * preferences file. The version row starts an update check only when that state says a newer
 * version exists. Logging out replaces the stored token with an empty one, closes the LeanCloud
 * chat client and calls dodoLogin. When a result comes back for the login request code, a
 * ReLoginEvent is posted on the default EventBus.
 */
package com.dalvolor.teacher.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.dalvolor.login.Config;
import com.dalvolor.login.DoDoLoginActivity;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.bean.UserTokenBean;
import com.dalvolor.teacher.event.ReLoginEvent;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.util.KeywordUtil;
import com.dalvolor.teacher.view.CustomTextView;
import com.dalvolor.teacher.view.iosdialog.widget.AlertDialog;
import com.dalvolor.updateapp.update.UpdateHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity{

    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    @Bind(R.id.rl_clear_memory)
    RelativeLayout mRlClearMemory;
    @Bind(R.id.tv_memory_size)
    TextView mTvMemorySize;
    @Bind(R.id.tv_version_info)
    TextView mTvVersionInfo;
    @Bind(R.id.tv_logout)
    TextView mTvLogout;
    @Bind(R.id.ll_version)
    RelativeLayout mLlVersion;

    /**
     * Assigned in initData and read again in onClick for the version row.
     */
    private SharedPreferences preferences_update;

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_my_setting);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        mTvMemorySize.setText(AppTools.getCacheSize(mContext));
        preferences_update = mContext.getSharedPreferences("Updater", Context.MODE_PRIVATE);
        // If no latest version name is stored, the installed version from AppTools.getVersion is
        // shown instead.
        String lastestVersionName = preferences_update.getString("lastestVersionName",AppTools.getVersion(this));
        if (preferences_update.getBoolean("hasNewVersion", false)) {
            // When the update flag is set, the has_new_version text is used and KeywordUtil colors
            // the keyword "有更新" with star_color. Otherwise the already_new_version text is used.
            mTvVersionInfo.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.star_color),String.format(getString(R.string.has_new_version),lastestVersionName),"有更新"));
        }else{
            mTvVersionInfo.setText(String.format(getString(R.string.already_new_version),lastestVersionName));
        }
    }

    /**
     * Checks the Config.DODOAPP_UPDATD address with automatic install enabled and passes
     * isHintNewVersion through to the helper.
     */
    public void checkUpdate(boolean isHintNewVersion){
        new UpdateHelper.Builder(this)
                .isHintNewVersion(isHintNewVersion)
                .checkUrl(Config.DODOAPP_UPDATD)
                .isAutoInstall(true)
                .build()
                .check(null);
    }

    @OnClick({R.id.rl_clear_memory,R.id.tv_logout,R.id.ll_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_clear_memory:
                // setCancelable(false) keeps the dialog open until a button is pressed. Only
                // confirm clears the image disk cache, and it then shows a fixed label instead of
                // recomputing the size.
                new AlertDialog(mContext).builder().setTitle("确定要清除缓存吗？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppTools.clearImageDiskCache(mContext);
                                mTvMemorySize.setText("已清理");
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case R.id.tv_logout:
                // The token becomes a new empty UserTokenBean rather than null. The chat client's
                // close result is ignored, and dodoLogin runs without waiting for it.
                mApp.setAccessTokenBean(new UserTokenBean());
                LCChatKit.getInstance().getClient().close(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                    }
                });
                dodoLogin(this);
                break;
            case R.id.ll_version:
                // Without the stored update flag, a click on the version row does nothing.
                if (preferences_update.getBoolean("hasNewVersion", false)) {
                    checkUpdate(true);
                }
                break;
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    public void initTitleBar(){
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                // The title bar's left image acts as the back button.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return for the login request code posts
        // ReLoginEvent.
        if(requestCode == DoDoLoginActivity.REQUEST_CODE){
            EventBus.getDefault().post(new ReLoginEvent());
        }
    }

    public static void startActivity(Activity fromActivity){
        Intent intent = new Intent(fromActivity,SettingActivity.class);
        Bundle bds = new Bundle();
        // The bundle is empty, so the started screen receives no arguments.
        intent.putExtras(bds);
        fromActivity.startActivity(intent);
    }
}
