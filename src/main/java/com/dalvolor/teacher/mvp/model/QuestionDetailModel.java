/*
 * Adds collection add and remove calls for an object given by id and type, and inherits every
 * question-and-answer call from QuestionAnswerModel. Both methods use the same
 * service-call-then-switchThread pattern.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.QuestionDetailContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import retrofit2.http.Field;

import rx.Observable;

public class QuestionDetailModel extends QuestionAnswerModel implements QuestionDetailContract.Model {

    /**
     * This calls the three-argument service overload, while ResourceModel uses a two-argument
     * overload keyed only by resource id.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCollection(String access_token, String object_id, String object_type) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .addCollection(access_token, object_id, object_type)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> delCollection(@Field("access_token") String access_token, @Field("id") String object_id, @Field("type") String object_type) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .delCollection(access_token, object_id, object_type)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }
}
