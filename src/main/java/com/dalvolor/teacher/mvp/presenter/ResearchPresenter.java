/*
 * Fetches research types, activities and activity studies, and submits a study with files, through
 * ResearchModel, relaying progress to the view. Each method takes a tag from
 * getCurrentMethodName(), subscribes to the model's Observable and registers the Subscription with
 * addSubscribe. The view gets onStarted(tag) first, onSucceed(payload) for results and onFail(tag,
 * message) on error. onFinish() follows either outcome, because onError also calls onCompleted.
 * All four requests share the one onSucceed callback, and only addActivityStudy returns a
 * ResultBean instead of a list.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.ResearchContract;
import com.dalvolor.teacher.mvp.model.ResearchModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

public class ResearchPresenter extends ResearchContract.Presenter {

    /**
     * Creates its own ResearchModel; the view is stored without a null check and read by every
     * subscriber.
     */
    public ResearchPresenter(ResearchContract.View view) {
        mView = view;
        mModel = new ResearchModel();
    }

    @Override
    public void getResearchTypeList(String access_token) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getResearchTypeList(access_token).subscribe(new Subscriber<BaseBean<List<ResourceTypeBean>>>() {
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
            public void onNext(BaseBean<List<ResourceTypeBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    @Override
    public void getResearchActivityList(String access_token, String activity_type, String smester_code, String subject_code, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getResearchActivityList(access_token, activity_type, smester_code, subject_code, page_size, page).subscribe(new Subscriber<BaseBean<List<ResearchActivityBean>>>() {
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
            public void onNext(BaseBean<List<ResearchActivityBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    @Override
    public void getResearchStudyList(String access_token, String activity_id, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getResearchStudyList(access_token, activity_id, page_size, page).subscribe(new Subscriber<BaseBean<List<ActivityStudyBean>>>() {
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
            public void onNext(BaseBean<List<ActivityStudyBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    @Override
    public void addActivityStudy(String access_token, String activity_id, String title, String content, Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.addActivityStudy(access_token, activity_id, title, content, file_params).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                // Calling onCompleted here routes failures through onFinish as well, since RxJava
                // never calls onCompleted after onError.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<ResultBean> data) {
                mView.onSucceed(data);
            }
        });
        // By this point subscribe() has already triggered onStarted, so the Subscription is
        // registered only after the request has begun.
        addSubscribe(subscribe);
    }
}
