/*
 * One instance serves one run of one task: start launches a thread named after the task id,
 * download does the transfer, and stop only sets flags the read loop checks. The instance updates
 * its own SQLDownLoadInfo and the database row as it goes, handing the callback copies so a posted
 * report is not changed by later reads. After an error or success the thread sets mStopped itself,
 * so isRunning answers false.
 */
package com.dalvolor.multaskdownload;

import com.dalvolor.multaskdownload.dbcontrol.DataBaseHelper;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;
import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 单个下载任务的执行者
 * <p>
 * Downloads one file on its own thread into the task's temp file. With breakpoint support on it
 * asks the server for the bytes after those already on disk (a Range header) and appends them;
 * otherwise it starts from the first byte. When all bytes are in, the temp file is moved to the
 * download folder. Every state change goes to the {@link Callback}, which the manager answers on
 * the main thread.
 */
class DownLoader {

    /**
     * 15 s to connect, 30 s per read; a timeout throws and ends as onError, or onStop if a stop
     * came first.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    /**
     * Progress is reported at most this often (milliseconds); the row is written as often.
     */
    private static final long REPORT_INTERVAL = 300;

    interface Callback {
        void onStart(SQLDownLoadInfo info);

        void onProgress(SQLDownLoadInfo info);

        void onStop(SQLDownLoadInfo info, boolean isUserStop);

        void onError(SQLDownLoadInfo info);

        void onSuccess(SQLDownLoadInfo info);
    }

    private final SQLDownLoadInfo mInfo;
    private final DataBaseHelper mDataBase;
    private final boolean mSupportBreakpoint;
    private final Callback mCallback;
    private volatile boolean mStopped;
    private volatile boolean mUserStop;
    private Thread mThread;

    DownLoader(SQLDownLoadInfo info, DataBaseHelper dataBase, boolean supportBreakpoint, Callback callback) {
        mInfo = info;
        mDataBase = dataBase;
        mSupportBreakpoint = supportBreakpoint;
        mCallback = callback;
    }

    void start() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "download-" + mInfo.getTaskID());
        mThread.start();
    }

    /**
     * Asks the thread to end; it reports onStop once it has left the transfer loop.
     */
    void stop(boolean isUserStop) {
        // mUserStop is written first, so a thread that sees mStopped true also sees the matching
        // flag.
        mUserStop = isUserStop;
        mStopped = true;
    }

    boolean isRunning() {
        // False once stop was asked even while the thread is still ending; the manager then queues
        // a restart instead of making a second downloader.
        return mThread != null && mThread.isAlive() && !mStopped;
    }

    private void download() {
        File tempFile = FileHelper.getTempFile(mInfo.getId(), mInfo.getFileName());
        File doneFile = FileHelper.getDownloadFile(mInfo.getId(), mInfo.getFileName());
        HttpURLConnection connection = null;
        InputStream input = null;
        RandomAccessFile output = null;
        try {
            tempFile.getParentFile().mkdirs();
            doneFile.getParentFile().mkdirs();
            long start = 0;
            // The resume point is the temp file's length: with 4000 bytes on disk the request asks
            // for "bytes=4000-". Without breakpoint support a leftover file is deleted and the run
            // starts at byte 0.
            if (mSupportBreakpoint && tempFile.exists()) {
                start = tempFile.length();
            } else if (tempFile.exists()) {
                tempFile.delete();
            }
            mInfo.setDownloadSize(start);
            mCallback.onStart(mInfo.copy());

            connection = (HttpURLConnection) new URL(mInfo.getUrl()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            // Asks for no compression so the content length counts file bytes, keeping it
            // comparable with the offsets on disk.
            connection.setRequestProperty("Accept-Encoding", "identity");
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            // 416 answers a range past the end; only when the bytes on disk equal the known size,
            // e.g. 10000 of 10000, is it taken as done. Any other 416 throws below.
            if (code == 416 && start > 0 && start == mInfo.getFileSize()) {
                // Every byte is already on disk: only the move is left.
                finish(tempFile, doneFile);
                return;
            }
            if (code == HttpURLConnection.HTTP_OK) {
                // The server sent the whole file (no range support): start again from byte 0.
                start = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + mInfo.getUrl());
            }
            // For a 206 this is the rest of the file: start 4000 plus length 6000 gives a size of
            // 10000; -1 means the server gave no length.
            long length = connection.getContentLength();
            mInfo.setDownloadSize(start);
            mInfo.setFileSize(length < 0 ? -1 : start + length);
            mDataBase.updateSize(mInfo);
            mCallback.onProgress(mInfo.copy());

            input = connection.getInputStream();
            output = new RandomAccessFile(tempFile, "rw");
            // Truncates the file to the resume point (to nothing after a 200) and seeks there, so
            // new bytes follow those kept.
            output.setLength(start);
            output.seek(start);
            byte[] buffer = new byte[8192];
            long downloaded = start;
            long lastReport = System.currentTimeMillis();
            int read;
            // The stop flag is checked only between reads, so a stop waits for the current read to
            // return, at worst the read timeout.
            while (!mStopped && (read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                downloaded += read;
                mInfo.setDownloadSize(downloaded);
                long now = System.currentTimeMillis();
                if (now - lastReport >= REPORT_INTERVAL) {
                    lastReport = now;
                    mDataBase.updateSize(mInfo);
                    mCallback.onProgress(mInfo.copy());
                }
            }
            output.close();
            output = null;
            if (mStopped) {
                mDataBase.updateSize(mInfo);
                mCallback.onStop(mInfo.copy(), mUserStop);
                return;
            }
            // A known size that was not reached is an error; with an unknown size, whatever
            // arrived is taken as the whole file.
            if (mInfo.getFileSize() >= 0 && downloaded < mInfo.getFileSize()) {
                throw new IOException("Connection closed after " + downloaded + " of " + mInfo.getFileSize() + " bytes");
            }
            mInfo.setFileSize(downloaded);
            finish(tempFile, doneFile);
        } catch (Exception e) {
            if (!mSupportBreakpoint) {
                tempFile.delete();
                mInfo.setDownloadSize(0);
            }
            mDataBase.updateSize(mInfo);
            // An exception that comes after a stop was asked is reported as a stop, not an error.
            if (mStopped) {
                mCallback.onStop(mInfo.copy(), mUserStop);
            } else {
                mStopped = true;
                mCallback.onError(mInfo.copy());
            }
        } finally {
            closeQuietly(output);
            closeQuietly(input);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finish(File tempFile, File doneFile) throws IOException {
        if (doneFile.exists()) {
            doneFile.delete();
        }
        if (!tempFile.renameTo(doneFile)) {
            throw new IOException("Cannot move " + tempFile + " to " + doneFile);
        }
        // Equal download and file sizes mark the row as finished; the manager's addTask relies on
        // that to spot a finished task whose file is gone.
        mInfo.setDownloadSize(mInfo.getFileSize());
        mDataBase.updateSize(mInfo);
        mStopped = true;
        mCallback.onSuccess(mInfo.copy());
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
