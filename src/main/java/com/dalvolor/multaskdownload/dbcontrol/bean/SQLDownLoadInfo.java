package com.dalvolor.multaskdownload.dbcontrol.bean;

/**
 * 下载任务的数据库记录
 * <p>
 * One row of the task table. Sizes are in bytes; a file size of -1 means the size is not known
 * yet (nothing has been received from the server).
 */
public class SQLDownLoadInfo {

    private String userID;
    private String taskID;
    /**
     * The resource id; the callers pass the same value as the task id.
     */
    private String id;
    private String url;
    private String fileName;
    private String file_type;
    private String title;
    private String post_time;
    private String is_official;
    private String user_name;
    private long downloadSize;
    private long fileSize = -1;

    public SQLDownLoadInfo() {
    }

    /**
     * A copy, handed to listeners so that the download thread can go on changing the original.
     */
    public SQLDownLoadInfo copy() {
        SQLDownLoadInfo info = new SQLDownLoadInfo();
        info.userID = userID;
        info.taskID = taskID;
        info.id = id;
        info.url = url;
        info.fileName = fileName;
        info.file_type = file_type;
        info.title = title;
        info.post_time = post_time;
        info.is_official = is_official;
        info.user_name = user_name;
        info.downloadSize = downloadSize;
        info.fileSize = fileSize;
        return info;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
