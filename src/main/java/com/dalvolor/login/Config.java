/*
 * Compile-time constants for the login module: a debug flag, the web pages that the login screen
 * opens in a web view for registration and password recovery, and further endpoints for login,
 * profile completion, the home page and app info.
 */
package com.dalvolor.login;

public class Config {
    public static final boolean isDebug = false;

    public static final String BASE_URL = "https://api.learnhub.example/v1/";


    public static final String LOGIN_URL = "https://account.learnhub.example/Third/scanCodeDone";//用户登录接口


    public static final String DODOAPP_REGISTER_URL = "https://account.learnhub.example/Wap/UserSignUp/signUp/roleType/2?phone=isApp";//app用户注册

    public static final String DODOAPP_REGISTER_CONFIRM_URL = "https://account.learnhub.example/wap/userSignUp/roleInfoConfirm";//app用户完善信息

    public static final String DODOAPP_USERRECOVERY_URL = "https://account.learnhub.example/wap/UserRecovery/recovery?phone=isApp";//app用户密码重置

    public static final String DODOWAP_INDEX = "http://www.learnhub.example/home/index";//首页

    public static final String DODOAPP_UPDATD = "http://wwww.learnhub.example/DDApi/mobile/getAppinfo?key=app_key&val=sample_teacher";
}
