package com.dalvolor.teacher.config;

import com.dalvolor.teacher.R;

/**
 * Description: 发布时添加图片的配置
 *
 */
public class PhtotoConfig {

    /**
     * Where camera shots are saved (no trailing "/").
     */
    public static final String MY_CAMERA_PATH = FilePathConfig.CAMERA_PATH;

    /**
     * Image of the "add photo" slot in the publish screens' photo list.
     */
    public static final int PUBLISH_ADD_PHOTO_DEFAULT = R.drawable.publish_add_photo;
}
