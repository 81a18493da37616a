package com.dalvolor.teacher.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
