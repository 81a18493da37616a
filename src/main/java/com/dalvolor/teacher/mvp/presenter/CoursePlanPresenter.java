/*
 * Runs the course-plan screen's server requests. Each public method asks CoursePlanModel for an rx
 * Observable, subscribes to it at once and passes the outcome to the view. Every subscriber
 * follows one order: onStarted with the method's tag, then onSucceed for each emitted item, then
 * onFinish. When the Observable errors, onFail with the tag and the exception message takes the
 * place of onSucceed, and onFinish still follows because onError calls onCompleted itself. The
 * view and model are the inherited mView and mModel fields set in the constructor, and each
 * Subscription is handed to addSubscribe after subscribing.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.bean.CourseRecordBean;
import com.dalvolor.teacher.bean.HomeWorkBean;
import com.dalvolor.teacher.bean.MedalEvealuateBean;
import com.dalvolor.teacher.bean.PlanBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.CoursePlanContract;
import com.dalvolor.teacher.mvp.model.CoursePlanModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

/**
 * All ten requests report success through the same onSucceed call with no tag, while onStarted and
 * onFail also receive funName.
 */
public class CoursePlanPresenter extends CoursePlanContract.Presenter {
    /**
     * Takes the view that receives every callback below, and creates a model of its own for each
     * presenter.
     */
    public CoursePlanPresenter(CoursePlanContract.View v) {
        // mView and mModel are set only here.
        mView = v;
        mModel = new CoursePlanModel();
    }

    @Override
    public void getCoursePlanList(String access_token, String smester_code, String subject_code, String start_date, String end_date, String time) {
        // Held in a final local so the anonymous subscriber can read it. The same tag goes to
        // onStarted and onFail, which lets the view match a failure to the request that started
        // it.
        final String funName = getCurrentMethodName();
        // subscribe() starts the request right away, so calling this method twice starts two
        // separate requests, each with its own subscriber and Subscription.
        Subscription subscription = mModel.getCoursePlanList(access_token, smester_code, subject_code, start_date, end_date, time).subscribe(new Subscriber<BaseBean<PlanBean>>() {
            @Override
            public void onStart() {
                // In RxJava 1, onStart runs on subscribe before any item arrives, so onStarted
                // always comes before onSucceed. This null check, and the ones in the other three
                // callbacks, let the request end without touching the view when mView is null.
                if (mView != null) {
                    mView.onStarted(funName);
                }
            }

            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.onFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    // e.getMessage() is null for exceptions built without a message, so onFail may
                    // receive null as its second argument.
                    mView.onFail(funName, e.getMessage());
                }
                // RxJava 1 delivers onError or onCompleted but never both, so without this call a
                // failed request would never reach onFinish.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<PlanBean> data) {
                if (mView != null) {
                    // Called once per emitted item. If the Observable completes without emitting,
                    // the view gets onStarted and onFinish with no onSucceed.
                    mView.onSucceed(data);
                }
            }
        });
        // The Subscription is registered only after subscribe() has returned and the request is
        // already running.
        addSubscribe(subscription);
    }


    @Override
    public void addCoursePlan(String access_token, String subject_code, String class_id, int repeat_flag, int savetotimetable,
           String start_date, String end_date, String order) {
        final String funName = getCurrentMethodName();
        // All eight arguments, including the int values repeat_flag and savetotimetable, go to the
        // model untouched, with no checks here.
        Subscription subscription = mModel.addCoursePlan(access_token, subject_code,
                class_id, repeat_flag, savetotimetable, start_date, end_date, order).subscribe(new Subscriber<BaseBean<ResultBean>>() {
            @Override
            public void onStart() {
                // From here on, the callbacks call mView without a null check, so mView must be
                // set for as long as a request can still call back.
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
            public void onNext(BaseBean<ResultBean> data) {
                mView.onSucceed(data);
            }

        });
        addSubscribe(subscription);
    }

    @Override
    public void getCourseRecord(String access_token, String id, String time) {
        final String funName = getCurrentMethodName();
        // id and time are passed through, and the result is a single CourseRecordBean wrapped in
        // BaseBean.
        Subscription subscription = mModel.getCourseRecord(access_token, id, time).subscribe(new Subscriber<BaseBean<CourseRecordBean>>() {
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
            public void onNext(BaseBean<CourseRecordBean> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void getCourseResourceList(String access_token, String id, String time) {
        final String funName = getCurrentMethodName();
        // The presenter never inspects data, so whatever the model emits, an empty list included,
        // goes straight to onSucceed.
        Subscription subscription = mModel.getCourseResourceList(access_token, id, time).subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
            public void onNext(BaseBean<List<ResourceBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void getCourseEvaluateList(String access_token, String id, String time) {
        final String funName = getCurrentMethodName();
        // Same flow as the resource list, with a list of CourseEvaluateBean as the payload.
        Subscription subscription = mModel.getCourseEvaluateList(access_token, id, time).subscribe(new Subscriber<BaseBean<List<CourseEvaluateBean>>>() {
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
            public void onNext(BaseBean<List<CourseEvaluateBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void getCourseAssignmentList(String access_token, String id, String time) {
        final String funName = getCurrentMethodName();
        // The course's homework comes back as a list of HomeWorkBean through the shared onSucceed.
        Subscription subscription = mModel.getCourseAssignmentList(access_token, id, time).subscribe(new Subscriber<BaseBean<List<HomeWorkBean>>>() {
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
            public void onNext(BaseBean<List<HomeWorkBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void addCourseResource(String access_token, String course_id, String resource_id) {
        final String funName = getCurrentMethodName();
        // Same model call as CourseResourcePresenter.addCourseResource, but the result arrives
        // through the generic onSucceed rather than a callback of its own.
        Subscription subscription = mModel.addCourseResource(access_token, course_id, resource_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
            public void onNext(BaseBean<ResultBean> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void addCourseRecord(String access_token, String course_id, String content, Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        // file_params maps string keys to OkHttp RequestBody objects and is passed straight
        // through to the model together with content.
        Subscription subscription = mModel.addCourseRecord(access_token, course_id, content, file_params).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
            public void onNext(BaseBean<ResultBean> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void delCourseResource(String access_token, String course_id, String resource_id) {
        final String funName = getCurrentMethodName();
        // Takes the same course_id and resource_id pair as addCourseResource.
        Subscription subscription = mModel.delCourseResource(access_token, course_id, resource_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
            public void onNext(BaseBean<ResultBean> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void getEvaluateMedalList(String access_token) {
        final String funName = getCurrentMethodName();
        // Needs only the access token, and the payload is a single MedalEvealuateBean.
        Subscription subscription = mModel.getEvaluateMedalList(access_token).subscribe(new Subscriber<BaseBean<MedalEvealuateBean>>() {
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
            public void onNext(BaseBean<MedalEvealuateBean> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscription);
    }
}
