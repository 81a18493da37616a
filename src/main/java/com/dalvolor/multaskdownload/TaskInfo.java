package com.dalvolor.multaskdownload;

import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;

/**
 * 下载任务（列表显示用）
 * <p>
 * The manager keeps one per task and changes it on the main thread as the download goes on;
 * {@link DownLoadManager#getAllTask()} hands out these same objects in a new list.
 */
public class TaskInfo {

    private String taskID;
    private String id;
    private String fileName;
    private String file_type;
    private String title;
    private String post_time;
    private String is_official;
    private String user_name;
    /**
     * Bytes received so far.
     */
    private long downFileSize;
    /**
     * Size of the whole file in bytes, -1 while it is not known.
     */
    private long fileSize = -1;
    private boolean onDownloading;
    private boolean downloadComplete;

    public TaskInfo() {
    }

    TaskInfo(SQLDownLoadInfo info) {
        taskID = info.getTaskID();
        id = info.getId();
        fileName = info.getFileName();
        file_type = info.getFile_type();
        title = info.getTitle();
        post_time = info.getPost_time();
        is_official = info.getIs_official();
        user_name = info.getUser_name();
        downFileSize = info.getDownloadSize();
        fileSize = info.getFileSize();
    }

    /**
     * Percent done, 0 to 100; 0 while the size is not known.
     */
    public int getProgress() {
        if (fileSize <= 0) {
            return 0;
        }
        return (int) (downFileSize * 100 / fileSize);
    }

    /**
     * The file size as text, or null while it is not known.
     */
    public String getFile_size() {
        return fileSize < 0 ? null : String.valueOf(fileSize);
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getIs_official() {
        return is_official;
    }

    public void setIs_official(String is_official) {
        this.is_official = is_official;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getDownFileSize() {
        return downFileSize;
    }

    public void setDownFileSize(long downFileSize) {
        this.downFileSize = downFileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isOnDownloading() {
        return onDownloading;
    }

    public void setOnDownloading(boolean onDownloading) {
        this.onDownloading = onDownloading;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.downloadComplete = downloadComplete;
    }
}
