/*
 * Wires four network requests to the view: a study detail record, a page of comments, and adding
 * or removing a like. Each public method follows one pattern. It captures a tag, subscribes to the
 * model's Observable, and maps the RxJava callbacks onto the view. onStarted carries the tag,
 * onNext goes to a request-specific success method, and onError goes to onFail with the same tag.
 * onFinish closes each request whether it succeeded or failed. The returned Subscription is then
 * passed to the inherited addSubscribe.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.StudyDetailContract;
import com.dalvolor.teacher.mvp.model.StydyDetailModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class StudyDetailPresenter extends StudyDetailContract.Presenter {


    /**
     * The view is stored before the model is built. Both mView and mModel are inherited fields
     * that every request method dereferences, so a non-null view must be supplied before any
     * request is made.
     */
    public StudyDetailPresenter(StudyDetailContract.View view) {
        mView = view;
        mModel = new StydyDetailModel();
    }

    @Override
    public void getResearchStudyDetail(String access_token, String id,String time) {
        // Computed here in the enclosing method and kept final, so every anonymous callback below
        // reports the same tag to onStarted and onFail.
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getResearchStudyDetail(access_token, id,time)
                .subscribe(new Subscriber<BaseBean<ActivityStudyBean>>() {

                    @Override
                    public void onStart() {
                        // RxJava calls onStart before the source emits anything, so the view
                        // learns a request began before any result or error arrives.
                        mView.onStarted(funName);
                    }

                    @Override
                    public void onCompleted() {
                        mView.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() can be null for exceptions built without a message, so
                        // onFail may receive a null text.
                        mView.onFail(funName, e.getMessage());
                        // RxJava delivers either onCompleted or onError, never both. Calling
                        // onCompleted here is what makes onFinish run after a failure too; without
                        // it the view would get onFail but no onFinish.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<ActivityStudyBean> bean) {
                        mView.onSucceed(bean);
                    }
                });
        // The Subscription is the handle for unsubscribing from this request; it is passed on
        // rather than kept in a local field.
        addSubscribe(subscription);
    }

    @Override
    public void getCommentList(String access_token, String num, String page, String resource_type,String object_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getCommentList(access_token, num, page,resource_type,object_id)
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
                    public void onNext(BaseBean<List<CommentBean>> bean) {
                        mView.onCommentListSucceed(bean);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addLike(String access_token, String object_type, String object_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addLike(access_token, object_type, object_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
            public void onNext(BaseBean<ResultBean> bean) {
                mView.onAddLikeSucceed(bean);
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void delLike(String access_token, String object_type, String object_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.delLike(access_token, object_type, object_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
            public void onNext(BaseBean<ResultBean> bean) {
                mView.onDelLikeSucceed(bean);
            }
        });
        addSubscribe(subscription);
    }


}
