package com.dodoshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the share library (not served): a small working replacement. A popup, built in
 * code, that shows the share's title, text and URL with three buttons: "分享到…" hands title, text
 * and URL to the system share sheet, "复制链接" puts the share URL on the clipboard, "取消" closes it.
 * Callers show it with showAtLocation.
 */
public class SharePopupWindow extends PopupWindow {

    private final Activity mActivity;
    private final ShareDataBean mData;

    /**
     * @param shareMode kept for the callers' sake (they pass "0"); this stand-in has one mode
     * @param extra     callers pass null; not used by this stand-in
     */
    public SharePopupWindow(Activity activity, ShareDataBean data, String shareMode, Object extra) {
        super(activity);
        mActivity = activity;
        mData = data == null ? new ShareDataBean() : data;
        setContentView(buildContent());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(8));

        TextView title = addText(root, mData.getShare_title(), 16, Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        addText(root, mData.getShare_text(), 14, Color.DKGRAY);
        addText(root, mData.getShare_url(), 12, 0xFF1E88E5);

        LinearLayout buttons = new LinearLayout(mActivity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        addButton(buttons, "分享到…", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBySystem();
            }
        });
        addButton(buttons, "复制链接", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyLink();
            }
        });
        addButton(buttons, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        root.addView(buttons, params);
        return root;
    }

    private TextView addText(LinearLayout parent, String text, int sizeSp, int color) {
        TextView view = new TextView(mActivity);
        view.setText(text == null ? "" : text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setPadding(0, dp(2), 0, dp(2));
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        parent.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void addButton(LinearLayout parent, String label, View.OnClickListener listener) {
        Button button = new Button(mActivity);
        button.setText(label);
        button.setOnClickListener(listener);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Puts the share URL on the clipboard. */
    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        String url = mData.getShare_url() == null ? "" : mData.getShare_url();
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(mData.getShare_title(), url));
            Toast.makeText(mActivity, "链接已复制", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    /** Offers title, text and URL to the apps that take shared text. */
    private void shareBySystem() {
        StringBuilder text = new StringBuilder();
        if (mData.getShare_text() != null && mData.getShare_text().length() > 0) {
            text.append(mData.getShare_text()).append('\n');
        }
        if (mData.getShare_url() != null) {
            text.append(mData.getShare_url());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mData.getShare_title());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            mActivity.startActivity(Intent.createChooser(send, "分享到"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "没有可分享的应用", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
}
