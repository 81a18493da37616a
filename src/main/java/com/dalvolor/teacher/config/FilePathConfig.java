package com.dalvolor.teacher.config;

import android.os.Environment;

import java.io.File;

/**
 * Description: 应用在外部存储上的目录
 *
 */
public class FilePathConfig {

    /**
     * The app's root directory on external storage.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TeacherApp";

    /**
     * Cached PDF previews; ends in "/" so that a file name can be appended directly.
     */
    public static final String CACHE_PDF_PATH = ROOT_PATH + "/cache/pdf/";

    /**
     * Photos taken with the camera (no trailing "/").
     */
    public static final String CAMERA_PATH = ROOT_PATH + "/camera";

    /**
     * Makes the app's directories when they are missing. A failure (no external storage, no
     * permission yet) is ignored: the directories are made again before a file is written.
     */
    public static void create() {
        String[] dirs = new String[]{ROOT_PATH, CACHE_PDF_PATH, CAMERA_PATH};
        for (String dir : dirs) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }
}
