/*
 * Sends an id with the token to the API service's addDownLoadLog endpoint and returns the
 * BaseBean-wrapped ResultBean as an Observable composed with RxSchedulers.switchThread(). Nothing
 * subscribes here and no state is kept.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.UpdateDownloadLogContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import rx.Observable;

public class UpdateDownloadLogModel implements UpdateDownloadLogContract.Model{
    @Override
    public Observable<BaseBean<ResultBean>> addDownLoadLog(String access_token, String id) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .addDownLoadLog(access_token,id)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }
}
