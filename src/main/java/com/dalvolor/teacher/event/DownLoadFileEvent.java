package com.dalvolor.teacher.event;

/**
 * Description: 文件下载完成
 *
 */
public class DownLoadFileEvent {

    /**
     * Local path of the file that finished downloading.
     */
    private String file_path;

    public DownLoadFileEvent(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_path() {
        return file_path;
    }
}
