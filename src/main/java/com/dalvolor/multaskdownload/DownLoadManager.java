package com.dalvolor.multaskdownload;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalvolor.multaskdownload.dbcontrol.DataBaseHelper;
import com.dalvolor.multaskdownload.dbcontrol.FileHelper;
import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 下载管理器
 * <p>
 * Holds the download tasks of the current user (kept in SQLite, so they survive a restart), runs
 * each started task on its own thread and reports every change to the one listener set with
 * {@link #setAllTaskListener}, always on the main thread. A finished download also sends the
 * broadcast {@link #ACTION_DOWNLOAD_COMPLETE} with the resource id in the extra "id".
 * Call it from the main thread.
 */
public class DownLoadManager {

    /**
     * Broadcast sent when a file has been downloaded completely; extra "id" is the resource id.
     */
    public static final String ACTION_DOWNLOAD_COMPLETE = "download_complete";

    private final Context mContext;
    private final DataBaseHelper mDataBase;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mUserID = "";
    private boolean mSupportBreakpoint = false;
    private DownLoadListener mAllTaskListener;
    /**
     * Task id -> the stored record, in the order the tasks were added.
     */
    private final LinkedHashMap<String, SQLDownLoadInfo> mInfos = new LinkedHashMap<>();
    /**
     * The shown tasks, in the same order as mInfos.
     */
    private final ArrayList<TaskInfo> mTaskList = new ArrayList<>();
    /**
     * Task id -> the downloader working on it (also one that was asked to stop and has not ended).
     */
    private final Map<String, DownLoader> mLoaders = new HashMap<>();
    /**
     * Tasks started again while their previous downloader was still ending.
     */
    private final Set<String> mPendingStarts = new HashSet<>();

    public DownLoadManager(Context context, String userID) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDataBase = new DataBaseHelper(mContext);
        loadUserTasks(userID == null ? "" : userID);
    }

    /**
     * true: resume a stopped or failed download from the bytes already on disk.
     */
    public void setSupportBreakpoint(boolean isSupportBreakpoint) {
        mSupportBreakpoint = isSupportBreakpoint;
    }

    /**
     * Switches to the tasks of another user; the running downloads of the previous user stop.
     */
    public void changeUser(String userID) {
        if (userID == null) {
            userID = "";
        }
        if (userID.equals(mUserID)) {
            return;
        }
        for (DownLoader loader : mLoaders.values()) {
            loader.stop(false);
        }
        mLoaders.clear();
        mPendingStarts.clear();
        loadUserTasks(userID);
    }

    /**
     * The application context the manager was made with.
     */
    Context getContext() {
        return mContext;
    }

    private void loadUserTasks(String userID) {
        mUserID = userID;
        mInfos.clear();
        mTaskList.clear();
        for (SQLDownLoadInfo info : mDataBase.getUserTasks(userID)) {
            mInfos.put(info.getTaskID(), info);
            mTaskList.add(new TaskInfo(info));
        }
    }

    /**
     * Adds a task and starts it. A task already known is started again unless it is running; one
     * whose finished file has gone is downloaded afresh.
     *
     * @param taskID      task id (the callers pass the resource id)
     * @param url         address of the file
     * @param fileName    file name, saved as "(" + id + ")" + fileName
     * @param id          resource id, sent back in the completion broadcast
     * @param file_type   file extension, e.g. "doc"
     * @param title       resource title
     * @param post_time   upload time of the resource
     * @param is_official "1" for an official resource
     * @param user_name   name of the uploader
     */
    public void addTask(String taskID, String url, String fileName, String id, String file_type, String title,
                        String post_time, String is_official, String user_name) {
        SQLDownLoadInfo info = mInfos.get(taskID);
        if (info == null) {
            info = new SQLDownLoadInfo();
            info.setUserID(mUserID);
            info.setTaskID(taskID);
            info.setId(id);
            info.setUrl(url);
            info.setFileName(fileName);
            info.setFile_type(file_type);
            info.setTitle(title);
            info.setPost_time(post_time);
            info.setIs_official(is_official);
            info.setUser_name(user_name);
            mDataBase.saveTask(info);
            mInfos.put(taskID, info);
            mTaskList.add(new TaskInfo(info));
        } else if (info.getFileSize() >= 0 && info.getDownloadSize() == info.getFileSize()
                && !FileHelper.getDownloadFile(info.getId(), info.getFileName()).exists()) {
            // Finished earlier but the file was deleted since: download it again.
            info.setDownloadSize(0);
            info.setFileSize(-1);
            mDataBase.updateSize(info);
            TaskInfo task = findTask(taskID);
            if (task != null) {
                task.setDownFileSize(0);
                task.setFileSize(-1);
                task.setDownloadComplete(false);
            }
        }
        startTask(taskID);
    }

    public void setAllTaskListener(DownLoadListener listener) {
        mAllTaskListener = listener;
    }

    /**
     * Starts (or resumes) a known task; a running one is left alone.
     */
    public void startTask(String taskID) {
        SQLDownLoadInfo info = mInfos.get(taskID);
        if (info == null) {
            return;
        }
        TaskInfo task = findTask(taskID);
        if (task != null) {
            task.setOnDownloading(true);
        }
        DownLoader current = mLoaders.get(taskID);
        if (current != null) {
            if (!current.isRunning()) {
                // Still ending after a stop: start once it has let go of the file.
                mPendingStarts.add(taskID);
            }
            return;
        }
        MainThreadCallback callback = new MainThreadCallback();
        DownLoader loader = new DownLoader(info.copy(), mDataBase, mSupportBreakpoint, callback);
        callback.mLoader = loader;
        mLoaders.put(taskID, loader);
        loader.start();
    }

    /**
     * Stops a running task; the listener hears onStop(info, true).
     */
    public void stopTask(String taskID) {
        mPendingStarts.remove(taskID);
        TaskInfo task = findTask(taskID);
        if (task != null) {
            task.setOnDownloading(false);
        }
        DownLoader loader = mLoaders.get(taskID);
        if (loader != null) {
            loader.stop(true);
        }
    }

    /**
     * Removes every task of this user with the given resource id: stops it, deletes its row and
     * its partial file. The finished file is left to the caller.
     */
    public void deleteTask(Context context, String id) {
        Iterator<Map.Entry<String, SQLDownLoadInfo>> iterator = mInfos.entrySet().iterator();
        while (iterator.hasNext()) {
            SQLDownLoadInfo info = iterator.next().getValue();
            if (id == null || !id.equals(info.getId())) {
                continue;
            }
            String taskID = info.getTaskID();
            DownLoader loader = mLoaders.remove(taskID);
            if (loader != null) {
                loader.stop(true);
            }
            mPendingStarts.remove(taskID);
            mDataBase.deleteTask(mUserID, taskID);
            FileHelper.getTempFile(info.getId(), info.getFileName()).delete();
            TaskInfo task = findTask(taskID);
            if (task != null) {
                mTaskList.remove(task);
            }
            iterator.remove();
        }
    }

    /**
     * A new list holding the tasks of the current user; changing the list leaves the manager's
     * own list as it is.
     */
    public ArrayList<TaskInfo> getAllTask() {
        return new ArrayList<>(mTaskList);
    }

    private TaskInfo findTask(String taskID) {
        for (TaskInfo task : mTaskList) {
            if (task.getTaskID().equals(taskID)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Moves the downloader's reports to the main thread, brings the manager's records up to date
     * and passes them on to the listener. Reports of a downloader the manager no longer holds
     * (deleted task, other user) are dropped.
     */
    private class MainThreadCallback implements DownLoader.Callback {

        private DownLoader mLoader;

        private boolean update(SQLDownLoadInfo report) {
            if (mLoaders.get(report.getTaskID()) != mLoader) {
                return false;
            }
            SQLDownLoadInfo info = mInfos.get(report.getTaskID());
            if (info == null) {
                return false;
            }
            info.setDownloadSize(report.getDownloadSize());
            info.setFileSize(report.getFileSize());
            TaskInfo task = findTask(report.getTaskID());
            if (task != null) {
                task.setDownFileSize(report.getDownloadSize());
                task.setFileSize(report.getFileSize());
            }
            return true;
        }

        /**
         * The downloader has ended: forget it and start it again if that was asked meanwhile.
         */
        private void ended(String taskID) {
            mLoaders.remove(taskID);
            if (mPendingStarts.remove(taskID)) {
                startTask(taskID);
            }
        }

        @Override
        public void onStart(final SQLDownLoadInfo report) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (update(report) && mAllTaskListener != null) {
                        mAllTaskListener.onStart(report);
                    }
                }
            });
        }

        @Override
        public void onProgress(final SQLDownLoadInfo report) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (update(report) && mAllTaskListener != null) {
                        mAllTaskListener.onProgress(report, true);
                    }
                }
            });
        }

        @Override
        public void onStop(final SQLDownLoadInfo report, final boolean isUserStop) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!update(report)) {
                        return;
                    }
                    boolean restart = mPendingStarts.contains(report.getTaskID());
                    TaskInfo task = findTask(report.getTaskID());
                    if (task != null && !restart) {
                        task.setOnDownloading(false);
                    }
                    ended(report.getTaskID());
                    if (mAllTaskListener != null && !restart) {
                        mAllTaskListener.onStop(report, isUserStop);
                    }
                }
            });
        }

        @Override
        public void onError(final SQLDownLoadInfo report) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!update(report)) {
                        return;
                    }
                    mPendingStarts.remove(report.getTaskID());
                    TaskInfo task = findTask(report.getTaskID());
                    if (task != null) {
                        task.setOnDownloading(false);
                    }
                    ended(report.getTaskID());
                    if (mAllTaskListener != null) {
                        mAllTaskListener.onError(report);
                    }
                }
            });
        }

        @Override
        public void onSuccess(final SQLDownLoadInfo report) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoaders.get(report.getTaskID()) != mLoader || !mInfos.containsKey(report.getTaskID())) {
                        return;
                    }
                    mPendingStarts.remove(report.getTaskID());
                    // The listener hears of the success while the task still shows the sizes it
                    // had before: the Me tab counts the unfinished tasks at that moment and takes
                    // this one off itself.
                    if (mAllTaskListener != null) {
                        mAllTaskListener.onSuccess(report);
                    }
                    if (!update(report)) {
                        return;
                    }
                    TaskInfo task = findTask(report.getTaskID());
                    if (task != null) {
                        task.setOnDownloading(false);
                        task.setDownloadComplete(true);
                    }
                    ended(report.getTaskID());
                    Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETE);
                    intent.putExtra("id", report.getId());
                    mContext.sendBroadcast(intent);
                }
            });
        }
    }
}
