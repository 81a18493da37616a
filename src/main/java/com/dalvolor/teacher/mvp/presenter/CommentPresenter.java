/*
 * Posts comments, scores a resource or an activity, and loads comment lists, all through
 * CommentModel. Each of the four methods subscribes with the same shape: onStarted with the tag
 * from getCurrentMethodName(), then a method-specific success callback. On error it calls onFail
 * and then onCompleted by hand, so onFinish always runs, and the resulting Subscription goes to
 * addSubscribe. Requests are independent, and nothing here orders them or shares state beyond
 * mView and mModel.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.CommentContract;
import com.dalvolor.teacher.mvp.model.CommentModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 描述：评论
 */
public class CommentPresenter extends CommentContract.Presenter {

    /**
     * mModel is always created here, while mView is whatever the caller passed and is used by
     * every callback.
     */
    public CommentPresenter(CommentContract.View mView) {
        this.mView = mView;
        mModel = new CommentModel();
    }

    /**
     * comment_id, comment_content, resource_type and type_id are forwarded in this order without
     * checks. The result goes to onCommentSucceed.
     */
    @Override
    public void addComment(String access_token, String comment_id, String comment_content, String resource_type,
                           String type_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addComment(access_token, comment_id, comment_content, resource_type,
                type_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                // The manual onCompleted covers the error path, since RxJava never calls
                // onCompleted after onError.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<ResultBean> resultBeanBaseBean) {
                mView.onCommentSucceed(resultBeanBaseBean);
            }
        });
        addSubscribe(subscription);
    }

    /**
     * score is an int sent unchanged, with no range check here. Success is reported through
     * onScoreResourceSucceed.
     */
    @Override
    public void scoreResource(String access_token, String resouce_id, int score) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.scoreResource(access_token, resouce_id, score)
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
                        mView.onScoreResourceSucceed(resultBeanBaseBean);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
        final String funName = getCurrentMethodName();
        // num and page are Strings forwarded as given, so any paging arithmetic happens outside
        // this method.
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
                        // The comment list is delivered through onCommentSucceed, the same
                        // callback addComment uses, so that callback receives both a ResultBean
                        // response and a list response. The onStarted and onFail tags still differ
                        // by method.
                        mView.onCommentSucceed(listBaseBean);
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * This mirrors scoreResource with an activity id in place of a resource id. score is again
     * forwarded unchecked, and success goes to onScoreActivitySucceed.
     */
    @Override
    public void scoreActivity(String access_token, String activity_id, int score) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.scoreActivity(access_token, activity_id, score)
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
                        mView.onScoreActivitySucceed(resultBeanBaseBean);
                    }
                });
        addSubscribe(subscription);
    }
}
