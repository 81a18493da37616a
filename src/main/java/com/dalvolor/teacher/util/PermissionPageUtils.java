/*
 * Opens the system settings page of this app, falling back to the general settings screen when
 * that page cannot be opened.
 */
package com.dalvolor.teacher.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到本应用的系统设置页（用户在那里打开被拒绝的权限）
 */
public class PermissionPageUtils {
    private final Context mContext;

    public PermissionPageUtils(Context context) {
        mContext = context;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI picks this app's own details page.
        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback call is not wrapped in a try, so a failure here propagates to the
            // caller.
            mContext.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
