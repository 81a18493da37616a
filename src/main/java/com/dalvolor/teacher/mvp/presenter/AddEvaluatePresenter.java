/*
 * Submits a course evaluation and loads a class's students, both through AddEvaluateModel. Each
 * call tags its start and failure with the value of getCurrentMethodName(), taken in the request
 * method. Success goes to onCommitSucceed or onGetStudentSucceed, errors go to onFail, and
 * onFinish follows on both paths. Every Subscription is passed to addSubscribe.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.AddEvaluateContract;
import com.dalvolor.teacher.mvp.model.AddEvaluateModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

/**
 * 描述：添加评价
 */
public class AddEvaluatePresenter extends AddEvaluateContract.Presenter {

    public AddEvaluatePresenter(AddEvaluateContract.View mView) {
        this.mView = mView;
        mModel = new AddEvaluateModel();
    }

    /**
     * All nine arguments go to the model by position without checks, and quality and score are
     * forwarded as given. file_params is a map of OkHttp RequestBody parts keyed by String, passed
     * through unchanged.
     */
    @Override
    public void addCourseEvaluate(String access_token, String course_id, String class_id, String description,
                                  String medal_id, String student_id, int quality, int score,
                                  Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addCourseEvaluate(access_token, course_id, class_id, description,
                medal_id, student_id, quality, score, file_params)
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
                        // onCompleted is invoked by hand because RxJava ends the stream at
                        // onError. Without this call the view would get onFail but never onFinish.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> integerBaseBean) {
                        mView.onCommitSucceed(integerBaseBean);
                    }
                });
        // addSubscribe receives the handle returned by subscribe, which is the object needed to
        // unsubscribe later.
        addSubscribe(subscription);
    }

    @Override
    public void getClassStudentList(String access_token, String class_id) {
        final String funName = getCurrentMethodName();
        // This is the same student-list request as in AddHomeWorkPresenter, with results delivered
        // to onGetStudentSucceed.
        Subscription subscription = mModel.getClassStudentList(access_token, class_id)
                .subscribe(new Subscriber<BaseBean<List<ActivityStudyBean>>>() {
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
                    public void onNext(BaseBean<List<ActivityStudyBean>> listBaseBean) {
                        mView.onGetStudentSucceed(listBaseBean);
                    }
                });
        addSubscribe(subscription);
    }
}
