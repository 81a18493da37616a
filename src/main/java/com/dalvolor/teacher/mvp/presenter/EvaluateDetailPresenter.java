/*
 * Fetches one course evaluation by id and time from EvaluateDetailModel and reports to the view in
 * the order onStarted, onSucceed, onFinish, or onStarted, onFail, onFinish when the Observable
 * errors.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.mvp.contract.EvaluateDetailContract;
import com.dalvolor.teacher.mvp.model.EvaluateDetailModel;

import rx.Subscriber;
import rx.Subscription;

public class EvaluateDetailPresenter extends EvaluateDetailContract.Presenter {
    public EvaluateDetailPresenter(EvaluateDetailContract.View v) {
        mView = v;
        mModel = new EvaluateDetailModel();
    }

    @Override
    public void getCourseEvaluateDetail(String access_token, String id, String time) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getCourseEvaluateDetail(access_token, id, time).subscribe(new Subscriber<BaseBean<CourseEvaluateBean>>() {
            @Override
            public void onStart() {
                mView.onStarted(funName);
            }

            @Override
            public void onCompleted() {
                mView.onFinish();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFail(funName, e.getMessage());
                // RxJava 1 never sends both terminal events, so this call is what delivers
                // onFinish after a failure.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<CourseEvaluateBean> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscription);
    }
}
