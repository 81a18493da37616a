/*
 * Fetches the teacher home data with one token-only call to the API service. It returns an
 * Observable composed with RxSchedulers.switchThread() and keeps no state. It never subscribes, so
 * the caller starts the request.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.TeacherHomeBean;
import com.dalvolor.teacher.mvp.contract.TeacherHomeContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import rx.Observable;

public class TeacherHomeModel implements TeacherHomeContract.Model {

    @Override
    public Observable<BaseBean<TeacherHomeBean>> getTeacherHomeInfo(String access_token) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getTeacherHomeInfo(access_token)
                .compose(RxSchedulers.<BaseBean<TeacherHomeBean>>switchThread());
    }
}
