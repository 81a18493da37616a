package com.dalvolor.multaskdownload.dbcontrol;

import com.dalvolor.teacher.config.FilePathConfig;

import java.io.File;

/**
 * 下载文件路径
 * <p>
 * A finished file is {@code dowloadFilePath + "/(" + id + ")" + fileName}; while it downloads the
 * bytes go to the same name under {@link #tempDirPath} and the file is moved when it completes.
 */
public class FileHelper {

    /**
     * Folder of finished downloads (no trailing "/").
     */
    public static String dowloadFilePath = FilePathConfig.ROOT_PATH + "/download";

    /**
     * Folder of partly downloaded files (no trailing "/").
     */
    public static String tempDirPath = dowloadFilePath + "/temp";

    /**
     * The finished file of a task, e.g. id 42 and name "a.doc" give ".../download/(42)a.doc".
     */
    public static File getDownloadFile(String id, String fileName) {
        return new File(dowloadFilePath + "/(" + id + ")" + fileName);
    }

    /**
     * The partial file of a task, named like the finished one but under {@link #tempDirPath}.
     */
    public static File getTempFile(String id, String fileName) {
        return new File(tempDirPath + "/(" + id + ")" + fileName);
    }
}
