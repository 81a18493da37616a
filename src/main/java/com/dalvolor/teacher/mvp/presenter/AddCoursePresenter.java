/*
 * Loads the school list and submits a course plan through AddCourseModel, reporting each call's
 * start, result, failure and end to the view. Both requests run the same sequence: onStarted with
 * the method's tag, then onGetSchoolSucceed or onCommitSucceed on success or onFail on error, then
 * onFinish. Each Subscription is handed to addSubscribe.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.mvp.contract.AddCourseContract;
import com.dalvolor.teacher.mvp.model.AddCourseModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class AddCoursePresenter extends AddCourseContract.Presenter {

    /**
     * Sets the inherited view and model fields, so the request methods depend on this constructor
     * having run. mModel is always a new AddCourseModel, while mView is whatever the caller
     * passed.
     */
    public AddCoursePresenter(AddCourseContract.View mView) {
        this.mView = mView;
        mModel = new AddCourseModel();
    }

    @Override
    public void getSchoolList(String access_token) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getSchoolList(access_token)
                .subscribe(new Subscriber<BaseBean<List<ValueNameBean>>>() {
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
                        // RxJava does not deliver onCompleted after onError, so calling it here
                        // keeps onFinish on the error path.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<ValueNameBean>> listBaseBean) {
                        // An empty school list still arrives through onGetSchoolSucceed. If the
                        // Observable completes without emitting, the view only sees onStarted and
                        // onFinish.
                        mView.onGetSchoolSucceed(listBaseBean);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Arguments reach the model in the same positional order. Five of them are Strings, so
     * swapping two of them still compiles. repeat_flag and savetotimetable are forwarded
     * unchanged, with no range check here.
     */
    @Override
    public void addCoursePlan(String access_token, String subject_code, String class_id, int repeat_flag,
                              int savetotimetable, String start_date, String end_date, String order) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addCoursePlan(access_token, subject_code, class_id, repeat_flag,
                savetotimetable, start_date, end_date, order)
                .subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> listBaseBean) {
                        mView.onCommitSucceed(listBaseBean);
                    }
                });
        addSubscribe(subscription);
    }
}
