package com.dalvolor.teacher.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 学段配置：学段代码（发给服务器的 xd）-> 学段名称
 * <p>
 * The names and their order are those of R.array.semester_info, which the first-run chooser
 * shows and matches to indexes 0 to 2.
 */
public class SemesterConfig {

    public static final Map<String, String> SEMESTER_CONFIG = new LinkedHashMap<>();

    static {
        SEMESTER_CONFIG.put("1", "Primary school");
        SEMESTER_CONFIG.put("2", "Junior high school");
        SEMESTER_CONFIG.put("3", "Senior high school");
    }

    /**
     * The name of the index-th stage, e.g. getValue(1) is "Junior high school".
     */
    public static String getValue(int index) {
        return new ArrayList<>(SEMESTER_CONFIG.values()).get(index);
    }

    /**
     * The code of the index-th stage, e.g. getKeyValue(1) is "2".
     */
    public static String getKeyValue(int index) {
        List<String> keys = new ArrayList<>(SEMESTER_CONFIG.keySet());
        return keys.get(index);
    }
}
