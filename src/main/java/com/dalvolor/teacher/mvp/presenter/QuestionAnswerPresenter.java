/*
 * Turns each question-and-answer request into a call on QuestionAnswerModel and reports its
 * progress to the view. Every public method follows one path. It captures a tag from
 * getCurrentMethodName(), subscribes to the Observable the model returns, and passes the
 * Subscription to addSubscribe. The subscriber calls onStarted(tag) when subscription begins,
 * onSucceed(payload) for each item, onFail(tag, message) on error, and onFinish() once the stream
 * ends either way. mView and mModel are set in the constructor and shared by every request, and no
 * method cancels an earlier one, so several requests can run at once against the same view.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.QuestionBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.QuestionAnswerContract;
import com.dalvolor.teacher.mvp.model.QuestionAnswerModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

/**
 * All success results go through the one onSucceed callback, which receives no tag, so a view with
 * more than one request in flight can tell them apart only by the payload it receives.
 */
public class QuestionAnswerPresenter extends QuestionAnswerContract.Presenter {

    /**
     * Binds the view and creates a fresh QuestionAnswerModel for this presenter; both go into
     * inherited fields without a null check, and every later request reads them.
     */
    public QuestionAnswerPresenter(QuestionAnswerContract.View view) {
        mView = view;
        mModel = new QuestionAnswerModel();
    }

    @Override
    public void getSubjectQuestionList(String access_token, String subject_code, int page_size, int page) {
        // The tag is read once into a final local before subscribing, so the anonymous subscriber
        // can capture it and every callback for this request reports the same value.
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getSubjectQuestionList(access_token, subject_code, page_size, page).subscribe(new Subscriber<BaseBean<List<QuestionBean>>>() {
            // Under RxJava 1 a Subscriber's onStart runs inside subscribe(), before the model
            // emits anything, so the view hears of the request before any result or error.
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
                // Throwable.getMessage() may return null, so the view must accept a null message
                // here.
                mView.onFail(funName, e.getMessage());
                // RxJava ends a stream with either onError or onCompleted, never both, so calling
                // onCompleted by hand makes onFinish reach the view after a failure too, right
                // after onFail.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<List<QuestionBean>> data) {
                // The whole BaseBean wrapper is passed on unchanged; the presenter does not look
                // inside it, so any status it carries is for the view to check.
                mView.onSucceed(data);
            }
        });
        // By the time the Subscription is handed to addSubscribe, subscribe() has already run
        // onStart, and it may already have delivered results if the model's Observable is
        // synchronous.
        addSubscribe(subscribe);
    }

    @Override
    public void getSubjectMyAnswerList(String access_token, String subject_code, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getSubjectMyAnswerList(access_token, subject_code, page_size, page).subscribe(new Subscriber<BaseBean<List<AnswerBean>>>() {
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
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    @Override
    public void getSubjectMyQuestionList(String access_token, String subject_code, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getSubjectMyQuestionList(access_token, subject_code, page_size, page).subscribe(new Subscriber<BaseBean<List<QuestionBean>>>() {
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
            public void onNext(BaseBean<List<QuestionBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    @Override
    public void addQuestion(String access_token, String subject_code, String smester_code, String grade_code, String title, String content, String tags, Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.addQuestion(access_token, subject_code, smester_code, grade_code, title, content, tags, file_params).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
        addSubscribe(subscribe);
    }

    @Override
    public void addAnswer(String access_token, String question_id, String content, Map<String, RequestBody> file_params) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.addAnswer(access_token, question_id, content, file_params).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
        addSubscribe(subscribe);
    }

    @Override
    public void getAnswerDetail(String access_token, String answer_id, String time) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getAnswerDetail(access_token, answer_id, time).subscribe(new Subscriber<BaseBean<AnswerBean>>() {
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
            public void onNext(BaseBean<AnswerBean> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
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
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<QuestionBean> data) {
                mView.onSucceed(data);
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
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }

    @Override
    public void setAnswerAction(String access_token, String answer_id, String action) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.setAnswerAction(access_token, answer_id, action).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
        addSubscribe(subscribe);
    }

    @Override
    public void getMyQuestionCollectionList(String access_token, int page_size, int page) {
        final String funName = getCurrentMethodName();
        Subscription subscribe = mModel.getMyQuestionCollectionList(access_token, page_size, page).subscribe(new Subscriber<BaseBean<List<QuestionBean>>>() {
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
            public void onNext(BaseBean<List<QuestionBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subscribe);
    }
}
