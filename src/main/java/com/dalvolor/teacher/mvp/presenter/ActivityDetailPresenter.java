/*
 * Forwards activity-detail requests to ActivityDetailModel and reports each request's lifecycle to
 * the view. The constructor fills the inherited mView and mModel fields, and the request methods
 * then read both. Each request method subscribes to the model's Observable with a subscriber that
 * first calls onStarted with the method's tag. It then calls a success callback with the response
 * bean or onFail with the error message, and onFinish on both paths. The resulting Subscription is
 * passed to addSubscribe.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.ActivityDetailBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.ActivityDetailContract;
import com.dalvolor.teacher.mvp.model.ActivityDetailModel;

import rx.Subscriber;
import rx.Subscription;

/**
 * 描述：活动详情
 */
public class ActivityDetailPresenter extends ActivityDetailContract.Presenter {

    public ActivityDetailPresenter(ActivityDetailContract.View mView) {
        this.mView = mView;
        mModel = new ActivityDetailModel();
    }

    @Override
    public void getResearchActivityDetail(String access_token, String activity_id) {
        // The tag is read here, in the request method itself, before the anonymous subscriber
        // exists. It is held in a final local so the callbacks can capture it.
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getResearchActivityDetail(access_token, activity_id)
                .subscribe(new Subscriber<BaseBean<ActivityDetailBean>>() {
                    @Override
                    public void onStart() {
                        // RxJava calls onStart during subscribe, before any item arrives, so the
                        // view learns of the request before its result.
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail(funName, e.getMessage());
                        // RxJava never calls onCompleted after onError, so it is called by hand
                        // here and the view gets onFinish on the failure path too. e.getMessage()
                        // can be null, and onFail then receives null.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ActivityDetailBean> activityDetailBeanBaseBean) {
                        mView.onSucceed(activityDetailBeanBaseBean);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void joinYxActivity(String access_token, String activity_id) {
        final String funName = getCurrentMethodName();
        // This follows the same lifecycle as the detail request, but a successful response goes to
        // onJoinSucceed rather than onSucceed.
        Subscription subscription = mModel.joinYxActivity(access_token, activity_id)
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
                    public void onNext(BaseBean<ResultBean> resultBeanBaseBean) {
                        mView.onJoinSucceed(resultBeanBaseBean);
                    }
                });
        addSubscribe(subscription);
    }
}
