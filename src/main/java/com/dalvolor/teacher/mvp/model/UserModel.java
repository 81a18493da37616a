/*
 * Logs in by passing AppConfig.APP_ID, APP_KEY and APP_SECRET ahead of the user name and password,
 * so the service's five-argument order must be kept. Unlike the other models, the Observable
 * carries a bare User with no BaseBean wrapper.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.login.User;
import com.dalvolor.teacher.config.AppConfig;
import com.dalvolor.teacher.mvp.contract.UserContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import rx.Observable;

public class UserModel implements UserContract.Model {

    @Override
    public Observable<User> userLogin(String user_name, String user_pwd) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .userLogin(AppConfig.APP_ID, AppConfig.APP_KEY, AppConfig.APP_SECRET, user_name, user_pwd)
                .compose(RxSchedulers.<User>switchThread());
    }

}
