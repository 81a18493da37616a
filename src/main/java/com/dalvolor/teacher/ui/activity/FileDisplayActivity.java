/*
 * Previews a document whose address or path arrives as an intent extra. initData picks one of
 * three sources: a local path, a cached copy, or a download. download streams the body on a worker
 * thread into a temporary file, renames it when complete, and hands the result to the main thread
 * through mHandler. display then either passes a pdf to MuPDFActivity and finishes, or mounts a
 * TbsReaderView in mFlReader. mDestroyed, set in onDestroy, stops a late download result from
 * touching the closed screen, and initData relies on the views that initView looks up.
 */
package com.dalvolor.teacher.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.config.FilePathConfig;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.view.CustomTextView;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件预览（word、excel、ppt、pdf）
 * <p>
 * A remote file is first fetched into {@link FilePathConfig#CACHE_PDF_PATH} (named by the md5 of
 * its address, so a second preview needs no download). A pdf then opens in the pdf viewer; other
 * files open in the X5 file reader.
 */
public class FileDisplayActivity extends BaseActivity {

    /**
     * Intent extra key, written by show and read back by initData.
     */
    private static final String FILE_URL = "file_url";

    private CustomTextView mTitleBar;
    private FrameLayout mFlReader;
    private TextView mTvTip;
    private TbsReaderView mTbsReaderView;
    /**
     * Main-looper handler; the worker thread posts its results through it because views may only
     * be touched on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written in onDestroy and read in the posted runnables, all on the main thread, so it needs
     * no locking.
     */
    private boolean mDestroyed;

    /**
     * @param url the file's address (http) or a local path
     */
    public static void show(Context context, String url) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra(FILE_URL, url);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_file_display);
    }

    @Override
    protected void initView() {
        mTitleBar = (CustomTextView) findViewById(R.id.title_bar);
        mFlReader = (FrameLayout) findViewById(R.id.fl_reader);
        mTvTip = (TextView) findViewById(R.id.tv_file_tip);
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra(FILE_URL);
        // A null or empty extra only shows the error tip; nothing is loaded.
        if (url == null || url.length() == 0) {
            showTip(getString(R.string.source_err));
            return;
        }
        mTitleBar.getCenterTv().setText(fileName(url));
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // The same address always gives the same cache name: the md5 hex of the full address
            // plus ".docx", for example. The query is part of the hash but not of the extension,
            // so two queries on one file give two cache files.
            File cacheFile = new File(FilePathConfig.CACHE_PDF_PATH + AppTools.md5(url) + "." + extension(url));
            // An empty file counts as not cached, so a zero-length leftover is fetched again.
            if (cacheFile.exists() && cacheFile.length() > 0) {
                display(cacheFile, url);
            } else {
                download(url, cacheFile);
            }
        } else {
            display(new File(url), url);
        }
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    /**
     * Fetches the file on a background thread into a ".tmp" file that is renamed when complete.
     */
    private void download(final String url, final File target) {
        showTip(getString(R.string.file_display_loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Writing to a sibling ".tmp" file means the target name appears only once the
                // whole body is written, so the cache check in initData never sees a half-done
                // file.
                File temp = new File(target.getPath() + ".tmp");
                try {
                    // Creates the cache folder on first use; a failure shows up as an exception
                    // from the FileOutputStream below.
                    target.getParentFile().mkdirs();
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .build();
                    // execute() blocks until the headers arrive, which is why this runs on the
                    // worker thread.
                    Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (!response.isSuccessful()) {
                            // A non-2xx answer goes to the catch below, which deletes the temp
                            // file and shows the error tip.
                            throw new IOException("HTTP " + response.code());
                        }
                        InputStream input = response.body().byteStream();
                        OutputStream output = new FileOutputStream(temp);
                        try {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = input.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }
                        } finally {
                            output.close();
                        }
                    } finally {
                        // Closing the response also releases its body stream.
                        response.close();
                    }
                    if (!temp.renameTo(target)) {
                        throw new IOException("Cannot move " + temp + " to " + target);
                    }
                    // The posted runnable may run after the screen has closed; the mDestroyed
                    // check then drops the result.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mDestroyed) {
                                display(target, url);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Removes a partial body so the next try starts clean.
                    temp.delete();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mDestroyed) {
                                showTip(getString(R.string.source_err));
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shows a file that is on the device.
     *
     * @param url the address the file came from (gives its name and type)
     */
    private void display(File file, String url) {
        if (!file.exists()) {
            showTip(getString(R.string.source_err));
            return;
        }
        // The type comes from the address, not the file, so a local path without a dot goes to the
        // X5 reader with an empty type.
        String ext = extension(url);
        if ("pdf".equals(ext)) {
            MuPDFActivity.startActivity(this, file.getAbsolutePath(), fileName(url));
            // Finishing hands the screen over to the pdf viewer, so back does not land on this
            // empty preview.
            finish();
            return;
        }
        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        mFlReader.addView(mTbsReaderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // preOpen judges from the extension whether the reader supports the type; only then is the
        // file opened and the tip hidden.
        if (mTbsReaderView.preOpen(ext, false)) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getAbsolutePath());
            // Scratch folder the reader may use; it is the same folder as the download cache.
            bundle.putString("tempPath", FilePathConfig.CACHE_PDF_PATH);
            mTbsReaderView.openFile(bundle);
            mTvTip.setVisibility(View.GONE);
        } else {
            // For an unsupported type, the tip shows the file's path.
            showTip(getString(R.string.file_display_not_support, file.getAbsolutePath()));
        }
    }

    private void showTip(String tip) {
        mTvTip.setText(tip);
        mTvTip.setVisibility(View.VISIBLE);
    }

    /**
     * Last path segment without a query, e.g. "a/b/c.doc?x=1" gives "c.doc".
     */
    private static String fileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // With no '/', lastIndexOf gives -1, so the whole string is kept.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Lower-case extension of the file name, "" when it has none.
     */
    private static String extension(String url) {
        String name = fileName(url);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, e.g. "a.tar.GZ" gives "gz".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    @Override
    protected void onDestroy() {
        // Set before the reader is stopped, so a download result posted from now on is ignored.
        mDestroyed = true;
        if (mTbsReaderView != null) {
            // The reader exists only when a non-pdf file was displayed.
            mTbsReaderView.onStop();
        }
        super.onDestroy();
    }
}
