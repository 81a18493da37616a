/*
 * Loads an answer's detail, sends an action on the answer, and fetches its comments, all via
 * AnswerDetailModel. The detail and comment requests follow the common pattern: onStarted and
 * onFail tagged with the method's name, a success callback, and onFinish on both paths.
 * setAnswerAction instead picks its success callback and failure tag by comparing the action
 * string with four AnswerActionType names. Every Subscription goes to addSubscribe.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.AnswerActionType;
import com.dalvolor.teacher.mvp.contract.AnswerDetailContract;
import com.dalvolor.teacher.mvp.model.AnswerDetailModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 描述：答疑详情
 */
public class AnswerDetailPresenter extends AnswerDetailContract.Presenter {

    public AnswerDetailPresenter(AnswerDetailContract.View mView) {
        this.mView = mView;
        mModel = new AnswerDetailModel();
    }

    @Override
    public void getAnswerDetail(String access_token, String answer_id, String time) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getAnswerDetail(access_token, answer_id, time)
                .subscribe(new Subscriber<BaseBean<AnswerBean>>() {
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
                        // This is called by hand because RxJava delivers no onCompleted after
                        // onError, so onFinish still runs on failure.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<AnswerBean> answerDetailBeanBaseBean) {
                        mView.onAnserDetailSucceed(answerDetailBeanBaseBean);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * action is final because both onError and onNext read it. It must not be null, since equals
     * is called on it.
     */
    @Override
    public void setAnswerAction(String access_token, String answer_id, final String action) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.setAnswerAction(access_token, answer_id, action)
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
                        // The failure tag comes from the action, not from funName. ACTION_AGREE
                        // and ACTION_CANCEL_AGREE report as onAnserAgreeFail, and ACTION_AGAINST
                        // and ACTION_CANCEL_AGAINST as onAnserAgainstFail. For any other action
                        // string no onFail is sent, but onFinish still follows.
                        if (action.equals(AnswerActionType.ACTION_AGREE.getName()) ||
                                action.equals(AnswerActionType.ACTION_CANCEL_AGREE.getName())) {
                            mView.onFail("onAnserAgreeFail", e.getMessage());
                        } else if (action.equals(AnswerActionType.ACTION_AGAINST.getName()) ||
                                action.equals(AnswerActionType.ACTION_CANCEL_AGAINST.getName())) {
                            mView.onFail("onAnserAgainstFail", e.getMessage());
                        }
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ResultBean> resultBeanBaseBean) {
                        // Success uses the same grouping, so a cancel is reported through the same
                        // callback as its action; for example, ACTION_CANCEL_AGREE reaches
                        // onAnserAgreeSucceed. An unmatched action gets no success callback at
                        // all.
                        if (action.equals(AnswerActionType.ACTION_AGREE.getName()) ||
                                action.equals(AnswerActionType.ACTION_CANCEL_AGREE.getName())) {
                            mView.onAnserAgreeSucceed(resultBeanBaseBean);
                        } else if (action.equals(AnswerActionType.ACTION_AGAINST.getName()) ||
                                action.equals(AnswerActionType.ACTION_CANCEL_AGAINST.getName())) {
                            mView.onAnserAgainstSucceed(resultBeanBaseBean);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * All five arguments are forwarded unchanged, and results reach onGetCommentSucceed.
     * CommentPresenter instead sends its comment list to onCommentSucceed.
     */
    @Override
    public void getCommentList(String access_token, String num, String page, String resource_type,
                               String object_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getCommentList(access_token, num, page, resource_type, object_id)
                .subscribe(new Subscriber<BaseBean<List<CommentBean>>>() {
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
                    public void onNext(BaseBean<List<CommentBean>> listBaseBean) {
                        mView.onGetCommentSucceed(listBaseBean);
                    }
                });
        addSubscribe(subscription);
    }
}
