/*
 * Loads one question and its answers, and adds or removes a collection entry, through
 * QuestionDetailModel, reporting each step to the view. Each method captures a tag from
 * getCurrentMethodName(), subscribes to the model's Observable and registers the Subscription with
 * addSubscribe. Each request has its own success callback, so the view knows which result arrived.
 * onStarted, onFail and onFinish stay common to all requests, and onStarted and onFail are told
 * apart by the tag.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.QuestionBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.QuestionDetailContract;
import com.dalvolor.teacher.mvp.model.QuestionDetailModel;

import java.util.List;

import retrofit2.http.Field;

import rx.Subscriber;
import rx.Subscription;

public class QuestionDetailPresenter extends QuestionDetailContract.Presenter {

    /**
     * Each presenter instance owns a new QuestionDetailModel; the view is stored without a null
     * check and used by every subscriber.
     */
    public QuestionDetailPresenter(QuestionDetailContract.View view) {
        mView = view;
        mModel = new QuestionDetailModel();
    }

    @Override
    public void getQuestionDetail(String access_token, String question_id, String time) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getQuestionDetail(access_token, question_id, time).subscribe(new Subscriber<BaseBean<QuestionBean>>() {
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
                // onCompleted is called by hand because RxJava ends a stream with onError or
                // onCompleted, not both; without this call a failed load would never reach
                // onFinish.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<QuestionBean> data) {
                mView.onGetQuestionSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    @Override
    public void getQuestionAnswerList(String access_token, String question_id, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getQuestionAnswerList(access_token, question_id, page_size, page).subscribe(new Subscriber<BaseBean<List<AnswerBean>>>() {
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
            public void onNext(BaseBean<List<AnswerBean>> data) {
                mView.onGetAnswerSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    @Override
    public void addCollection(String access_token, String object_id, String object_type) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.addCollection(access_token, object_id, object_type).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                mView.onCollectionSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    @Override
    public void delCollection(@Field("access_token") String access_token, @Field("id") String object_id, @Field("type") String object_type) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.delCollection(access_token, object_id, object_type).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                mView.onCancelCollectionSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }
}
