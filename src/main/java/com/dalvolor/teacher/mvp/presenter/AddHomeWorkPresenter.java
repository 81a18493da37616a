/*
 * Submits homework either for a course or for a class, and loads a class's students, through
 * AddHomeWorkModel. The two submit methods differ only in the fields they send. Both report
 * success through onCommitSucceed, so the view sees the same callback whichever one was used.
 * Every request opens with onStarted carrying the tag from getCurrentMethodName() and ends with
 * onFinish on success and on error. Each request registers its Subscription with addSubscribe.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.AddHomeWorkContract;
import com.dalvolor.teacher.mvp.model.AddHomeWorkModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

/**
 * 描述：添加作业
 */
public class AddHomeWorkPresenter extends AddHomeWorkContract.Presenter {

    /**
     * mModel is always created here, while mView is whatever the caller passed. Every subscriber
     * callback below reads mView.
     */
    public AddHomeWorkPresenter(AddHomeWorkContract.View mView) {
        this.mView = mView;
        mModel = new AddHomeWorkModel();
    }

    /**
     * Twelve arguments, eleven of them Strings, are passed to the model by position with no
     * validation, so a swapped pair of String arguments compiles silently. file_params holds
     * OkHttp RequestBody parts keyed by String and is forwarded as is.
     */
    @Override
    public void addCourseHomeWork(String access_token, String audit, String deadline, String description,
                                  String end_date, String estimate, String id, String notify, String parent,
                                  String student, String title, Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addCourseHomeWork(access_token, audit, deadline, description,
                end_date, estimate, id, notify, parent, student, title, file_params)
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
                        // RxJava does not call onCompleted after onError, so this call routes the
                        // failure path through onFinish as well.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> integerBaseBean) {
                        mView.onCommitSucceed(integerBaseBean);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * The class variant takes fourteen arguments, thirteen Strings plus the file map, in a
     * different order from the course variant. They are forwarded positionally and unchecked. For
     * example, classid comes second here, where audit sits in addCourseHomeWork.
     */
    @Override
    public void addClassHomeWork(String access_token, String classid, String deadline, String description,
                                 String end_date, String estimate, String group_name, String subject,
                                 String target, String target_id, String target_role, String title, String user_id,
                                 Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addClassHomeWork(access_token, classid, deadline, description,
                end_date, estimate, group_name, subject, target, target_id, target_role, title, user_id, file_params)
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
                    public void onNext(BaseBean<ResultBean> integerBaseBean) {
                        // This is the same success callback as the course submission, so the view
                        // cannot tell the two apart from this call alone.
                        mView.onCommitSucceed(integerBaseBean);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getClassStudentList(String access_token, String class_id) {
        // This matches the student-list request in AddEvaluatePresenter, and results go to
        // onGetStudentSucceed.
        final String funName = getCurrentMethodName();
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
