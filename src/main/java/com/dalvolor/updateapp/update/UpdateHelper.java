package com.dalvolor.updateapp.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalvolor.updateapp.iosdialog.widget.AlertDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 版本更新检查
 * <p>
 * GETs the app information at the check URL, a JSON object such as
 * {@code {"versionCode": 3, "versionName": "1.2.0", "downloadUrl": "http://.../teacher.apk",
 * "updateMessage": "..."}}, compares versionCode with the installed one, records the result in the
 * "Updater" preferences (hasNewVersion, lastestVersionName) and, when a newer version exists and
 * hints are on, asks whether to update; "update" opens downloadUrl in the browser, which downloads
 * the package and hands it to the system installer.
 */
public class UpdateHelper {

    public static final String PREFS_NAME = "Updater";
    public static final String KEY_HAS_NEW_VERSION = "hasNewVersion";
    public static final String KEY_LASTEST_VERSION_NAME = "lastestVersionName";

    private final Context mContext;
    private final String mCheckUrl;
    private final boolean mHintNewVersion;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Told the outcome of a check on the main thread.
     */
    public interface OnUpdateListener {
        /**
         * @param hasNewVersion     a newer version is on the server
         * @param lastestVersionName the server's version name
         */
        void onCheckFinished(boolean hasNewVersion, String lastestVersionName);

        void onCheckFailed(String error);
    }

    private UpdateHelper(Builder builder) {
        mContext = builder.mContext;
        mCheckUrl = builder.mCheckUrl;
        mHintNewVersion = builder.mHintNewVersion;
    }

    public static class Builder {
        private final Context mContext;
        private String mCheckUrl;
        private boolean mHintNewVersion = true;
        private boolean mAutoInstall = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Whether to ask the user when a newer version is found.
         */
        public Builder isHintNewVersion(boolean hintNewVersion) {
            mHintNewVersion = hintNewVersion;
            return this;
        }

        public Builder checkUrl(String checkUrl) {
            mCheckUrl = checkUrl;
            return this;
        }

        /**
         * Whether the downloaded package goes to the installer by itself; with the browser doing
         * the download this is the only way it goes.
         */
        public Builder isAutoInstall(boolean autoInstall) {
            mAutoInstall = autoInstall;
            return this;
        }

        public UpdateHelper build() {
            return new UpdateHelper(this);
        }
    }

    /**
     * Checks on a background thread; the listener may be null.
     */
    public void check(final OnUpdateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .build();
                    Response response = client.newCall(new Request.Builder().url(mCheckUrl).build()).execute();
                    String body;
                    try {
                        if (!response.isSuccessful()) {
                            throw new Exception("HTTP " + response.code());
                        }
                        body = response.body().string();
                    } finally {
                        response.close();
                    }
                    JSONObject json = new JSONObject(body);
                    final int versionCode = json.getInt("versionCode");
                    final String versionName = json.optString("versionName", "");
                    final String downloadUrl = json.optString("downloadUrl", "");
                    final String updateMessage = json.optString("updateMessage", "");
                    PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                    final boolean hasNewVersion = versionCode > packageInfo.versionCode;
                    SharedPreferences preferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    preferences.edit()
                            .putBoolean(KEY_HAS_NEW_VERSION, hasNewVersion)
                            .putString(KEY_LASTEST_VERSION_NAME, versionName)
                            .apply();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (hasNewVersion && mHintNewVersion) {
                                showUpdateDialog(versionName, updateMessage, downloadUrl);
                            }
                            if (listener != null) {
                                listener.onCheckFinished(hasNewVersion, versionName);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onCheckFailed(String.valueOf(e.getMessage()));
                            }
                        }
                    });
                }
            }
        }, "update-check").start();
    }

    private void showUpdateDialog(String versionName, String updateMessage, final String downloadUrl) {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        new AlertDialog(mContext).builder()
                .setTitle("发现新版本 " + versionName)
                .setMsg(updateMessage)
                .setCancelable(false)
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeButton("以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }
}
