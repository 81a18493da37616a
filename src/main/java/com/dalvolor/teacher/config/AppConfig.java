package com.dalvolor.teacher.config;

/**
 * Description: 应用配置（服务器地址、应用标识、登录角色）
 *
 */
public class AppConfig {

    /**
     * The server root, ending in "/". Read from the JVM system property "dodo.server" when it is set
     * (the tests and the launcher point it at the stub server), so it is deliberately not a
     * compile-time constant: every reader sees the value of this class's initialisation.
     */
    public static final String SERVER = System.getProperty("dodo.server", "https://api.learnhub.example/");

    /**
     * Root of the Retrofit API (ApiService.BASE_URL).
     */
    public static final String BASE_URL = SERVER;

    public static final String APP_ID = "teacher_app";
    public static final String APP_KEY = "teacher_app_key";
    public static final String APP_SECRET = "teacher_app_secret";

    /**
     * Login form post (app_id, client_key, client_secret, username, password).
     */
    public static final String DODO_LOGIN_URL = SERVER + "oauth/login";
    /**
     * Exchanges an access token handed over by another app for one of this app.
     */
    public static final String DODO_GET_REMOTE_TOKEN_URL = SERVER + "oauth/remote_token";
    /**
     * Token refresh (?access_token&refresh_token).
     */
    public static final String DODO_REF_TOKEN_URL = SERVER + "oauth/refresh_token";

    /**
     * Role codes allowed to log in to this app: 1 headmaster, 2 kindergarten head, 3 dean of
     * studies, 100 teacher, 101 assistant teacher (parents, 102, are refused).
     */
    public static final int[] DODO_LOGIN_USER_TYPE = new int[]{1, 2, 3, 100, 101};

    public static final String DODO_SHARE_URL = SERVER + "share/post";
    public static final String DODO_SHARE_LOG_URL = SERVER + "share/log";
    /**
     * The page shared by "share the app" (About us).
     */
    public static final String SHARE_APP_URL = SERVER + "app/share";

    /**
     * Blog host of links inside information pages; the https form is turned into the http one
     * before the link is handed to another app.
     */
    public static final String BLOG_HTTP = "http://blog.learnhub.example";
    public static final String BLOG_HTTPS = "https://blog.learnhub.example";

    /**
     * Web pages of the Me tab; the caller appends the teacher's user id.
     */
    public static final String TEACHER_EXAM_RECORD_URL = SERVER + "wap/teacher/examRecord?user_id=";
    public static final String TEACHER_STUDENT_DEVICE_URL = SERVER + "wap/teacher/studentDevice?user_id=";
}
