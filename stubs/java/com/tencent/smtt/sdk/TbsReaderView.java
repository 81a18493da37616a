package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the X5 browser core's office document viewer (not served): the document renderer
 * can't be rebuilt, so this view shows the opened file's path and says that no office file is
 * rendered.
 */
public class TbsReaderView extends FrameLayout {

    /** Bundle key of the file to open. */
    public static final String KEY_FILE_PATH = "filePath";

    private final TextView mMessage;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        mMessage.setPadding(padding, padding, padding, padding);
        addView(mMessage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Always false: this stand-in can render no file type. */
    public boolean preOpen(String fileExt, boolean supportExt) {
        return false;
    }

    /** Shows the path under {@link #KEY_FILE_PATH} and that the file is not rendered. */
    public void openFile(Bundle bundle) {
        String path = bundle != null ? bundle.getString(KEY_FILE_PATH) : null;
        mMessage.setText((path != null ? path : "") + "\n\n此替代组件不能显示办公文档（No office files are rendered by this stand-in）");
    }

    /** Nothing is open to close; the message stays. */
    public void onStop() {
    }

    /** Events of the reader (never called by this stand-in). */
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
