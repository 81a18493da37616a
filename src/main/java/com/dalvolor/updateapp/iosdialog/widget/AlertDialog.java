package com.dalvolor.updateapp.iosdialog.widget;

import android.content.Context;
import android.view.View;

/**
 * iOS 风格的提示框（更新模块用）
 * <p>
 * The same dialog as {@link com.dalvolor.teacher.view.iosdialog.widget.AlertDialog}; the
 * overrides only narrow the return types so that a chain of calls stays of this type.
 */
public class AlertDialog extends com.dalvolor.teacher.view.iosdialog.widget.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    @Override
    public AlertDialog builder() {
        super.builder();
        return this;
    }

    @Override
    public AlertDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public AlertDialog setMsg(String msg) {
        super.setMsg(msg);
        return this;
    }

    @Override
    public AlertDialog setCancelable(boolean cancel) {
        super.setCancelable(cancel);
        return this;
    }

    @Override
    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }
}
