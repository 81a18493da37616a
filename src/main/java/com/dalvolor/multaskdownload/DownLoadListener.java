package com.dalvolor.multaskdownload;

import com.dalvolor.multaskdownload.dbcontrol.bean.SQLDownLoadInfo;

/**
 * 下载状态 监听
 **/

public interface DownLoadListener {
    /***
     * 文件开始下载
     */
    void onStart(SQLDownLoadInfo SQLDownLoadInfo);

    /**
     * 下载完成
     */
    void onSuccess(SQLDownLoadInfo SQLDownLoadInfo);

    /**
     * 下载进度更新
     */
    void onProgress(SQLDownLoadInfo SQLDownLoadInfo, boolean shouldUpdataUi);

    /**
     * 下载失败
     */
    void onError(SQLDownLoadInfo SQLDownLoadInfo);

    /**
     * 下载停止
     */
    void onStop(SQLDownLoadInfo SQLDownLoadInfo, boolean isUserStop);

}
