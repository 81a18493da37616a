/*
 * Adds scoreActivity to everything ResourceModel provides, so one object serves
 * CommentContract.Model. The int score is forwarded unchanged, with no range check before the
 * service call.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.CommentContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import rx.Observable;

public class CommentModel extends ResourceModel implements CommentContract.Model {
    @Override
    public Observable<BaseBean<ResultBean>> scoreActivity(String access_token, String activity_id, int score) {
        return ApiEngine.getInstance().getApiService().scoreActivity(access_token, activity_id, score).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }
}
