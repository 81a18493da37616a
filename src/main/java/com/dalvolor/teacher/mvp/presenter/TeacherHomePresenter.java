/*
 * Fetches the teacher home data for an access token and reports it to the view. It sends onStarted
 * with a tag when the request starts and onSucceed with the result. On error it sends onFail then
 * onFinish; on normal completion it sends onFinish.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.TeacherHomeBean;
import com.dalvolor.teacher.mvp.contract.TeacherHomeContract;
import com.dalvolor.teacher.mvp.model.TeacherHomeModel;

import rx.Subscriber;
import rx.Subscription;

public class TeacherHomePresenter extends TeacherHomeContract.Presenter {


    public TeacherHomePresenter(TeacherHomeContract.View view) {
        mView = view;
        mModel = new TeacherHomeModel();
    }

    @Override
    public void getTeacherHomeInfo(String access_token) {
        final String funName = getCurrentMethodName();
        // Only the access token is sent; the Subscription is handed to addSubscribe once the
        // subscriber is attached.
        Subscription subscription = mModel.getTeacherHomeInfo(access_token).subscribe(new Subscriber<BaseBean<TeacherHomeBean>>() {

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
                // Needed because RxJava never calls onCompleted after onError; this keeps onFinish
                // firing on failure.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<TeacherHomeBean> bean) {
                mView.onSucceed(bean);
            }
        });
        addSubscribe(subscription);

    }
}
