/*
 * Supplies the two Observables for an activity-detail screen: one fetches an activity's details
 * and the other joins that activity. Each method takes its Observable from
 * ApiEngine.getInstance().getApiService() and applies the transformer returned by
 * RxSchedulers.switchThread(). The class declares no fields, so every call builds a fresh
 * Observable.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.ActivityDetailBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.ActivityDetailContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import rx.Observable;

public class ActivityDetailModel implements ActivityDetailContract.Model {
    @Override
    public Observable<BaseBean<ActivityDetailBean>> getResearchActivityDetail(String access_token, String activity_id) {
        return ApiEngine.getInstance().getApiService().getResearchActivityDetail(access_token, activity_id).compose(RxSchedulers.<BaseBean<ActivityDetailBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> joinYxActivity(String access_token, String activity_id) {
        return ApiEngine.getInstance().getApiService().joinYxActivity(access_token, activity_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }
}
