package com.dalvolor.teacher.event;

/**
 * Description: 下载任务数变化（刷新下载提示数）
 *
 */
public class DownloadTipNumEvent {

    /**
     * Id of the download task that changed.
     */
    private String id;

    public DownloadTipNumEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
