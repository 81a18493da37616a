package com.artifex.mupdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the MuPDF viewer (not served): the PDF renderer can't be rebuilt, so this screen
 * shows the document's title and path and says that no PDF is rendered.
 */
public class MuPDFActivity extends Activity {

    private static final String EXTRA_PATH = "mupdf_path";
    private static final String EXTRA_TITLE = "mupdf_title";

    public static void startActivity(Context context, String path, String title) {
        Intent intent = new Intent(context, MuPDFActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Nothing here opens or reads the file at path; the string is only shown as text, so a
        // wrong or missing path gives no error. The MuPDF viewer, by contrast, opens the document
        // to render its pages.
        String path = getIntent().getStringExtra(EXTRA_PATH);
        setTitle(title != null ? title : "");

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title != null ? title : "");
        root.addView(titleView);

        TextView pathView = new TextView(this);
        pathView.setGravity(Gravity.CENTER);
        pathView.setPadding(0, padding, 0, padding);
        pathView.setText(path != null ? path : "");
        root.addView(pathView);

        TextView notice = new TextView(this);
        notice.setGravity(Gravity.CENTER);
        notice.setText("此替代组件不能显示 PDF（No PDF is rendered by this stand-in）");
        root.addView(notice);

        setContentView(root);
    }
}
