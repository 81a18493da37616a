package com.dalvolor.teacher.config;

import com.dalvolor.teacher.R;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Description: 文件类型：扩展名 -> 类型（1 文档、2 表格、3 演示、4 PDF、5 视频、6 压缩包、7 图片）
 *
 */
public class FileTypeConfig {

    /**
     * File extension (without the dot, any letter case) -> type 1 to 7. An unknown extension gets
     * null.
     */
    public static final Map<String, Integer> FILE_TYPE_MAP = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Icon of each type, keyed by type - 1 (0 doc ... 6 image), as the adapters look them up.
     */
    public static final Map<Integer, Integer> ICON_MAP = new HashMap<>();

    static {
        put(1, "doc", "docx", "wps", "txt", "rtf", "odt");
        put(2, "xls", "xlsx", "et", "csv", "ods");
        put(3, "ppt", "pptx", "pps", "ppsx", "dps", "odp");
        put(4, "pdf");
        put(5, "mp4", "avi", "flv", "mov", "wmv", "mkv", "3gp", "rmvb", "rm", "mpg", "mpeg", "m4v", "webm");
        put(6, "zip", "rar", "7z", "tar", "gz", "tgz", "bz2");
        put(7, "jpg", "jpeg", "png", "gif", "bmp", "webp");

        ICON_MAP.put(0, R.drawable.file_type_doc);
        ICON_MAP.put(1, R.drawable.file_type_xls);
        ICON_MAP.put(2, R.drawable.file_type_ppt);
        ICON_MAP.put(3, R.drawable.file_type_pdf);
        ICON_MAP.put(4, R.drawable.file_type_video);
        ICON_MAP.put(5, R.drawable.file_type_zip);
        ICON_MAP.put(6, R.drawable.file_type_image);
    }

    private static void put(int type, String... extensions) {
        for (String extension : extensions) {
            FILE_TYPE_MAP.put(extension, type);
        }
    }
}
