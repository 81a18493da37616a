/*
 * Requests one user's contact data by user_id through the API service. It returns a
 * BaseBean-wrapped UserContactBean Observable composed with RxSchedulers.switchThread(), which the
 * caller must subscribe to.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.UserContactBean;
import com.dalvolor.teacher.mvp.contract.UserContactContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import rx.Observable;

public class UserContactModel implements UserContactContract.Model {
    @Override
    public Observable<BaseBean<UserContactBean>> getContactById(String access_token, String user_id) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getContactById(access_token, user_id)
                .compose(RxSchedulers.<BaseBean<UserContactBean>>switchThread());
    }
}
