/*
 * Fetches one course evaluation by id and time as a single CourseEvaluateBean. It follows the same
 * service call pattern as CoursePlanModel.getCourseEvaluateList, and RxSchedulers.switchThread()
 * is applied before the Observable is returned.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.mvp.contract.EvaluateDetailContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import rx.Observable;

public class EvaluateDetailModel implements EvaluateDetailContract.Model {
    @Override
    public Observable<BaseBean<CourseEvaluateBean>> getCourseEvaluateDetail(String access_token, String id, String time) {
        return ApiEngine.getInstance().getApiService().getCourseEvaluateDetail(access_token, id, time).compose(RxSchedulers.<BaseBean<CourseEvaluateBean>>switchThread());
    }
}
