/*
 * Supplies a homework screen with the getMyClassList result, a paged homework list for one class
 * and a single homework's detail. Each method applies RxSchedulers.switchThread() to the service
 * Observable, and the class keeps no state between calls.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ClassBean;
import com.dalvolor.teacher.bean.HomeWorkBean;
import com.dalvolor.teacher.mvp.contract.HomeWorkContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class HomeWorkModel implements HomeWorkContract.Model {
    @Override
    public Observable<BaseBean<List<ClassBean>>> getMyClassList(String access_token) {
        return ApiEngine.getInstance().getApiService().getMyClassList(access_token).compose(RxSchedulers.<BaseBean<List<ClassBean>>>switchThread());
    }

    /**
     * The contract name getHomeWorkListByClass maps onto the service's getHomeWorkByClassId. count
     * and start are forwarded unchanged as the paging pair, and a negative start or zero count is
     * not rejected here.
     */
    @Override
    public Observable<BaseBean<List<HomeWorkBean>>> getHomeWorkListByClass(String access_token, String class_id, int count, int start) {
        return ApiEngine.getInstance().getApiService().getHomeWorkByClassId(access_token, class_id, count, start).compose(RxSchedulers.<BaseBean<List<HomeWorkBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<HomeWorkBean>> getHomeWorkDetail(String access_token, String id) {
        return ApiEngine.getInstance().getApiService().getHomeWorkDetail(access_token, id).compose(RxSchedulers.<BaseBean<HomeWorkBean>>switchThread());
    }
}
