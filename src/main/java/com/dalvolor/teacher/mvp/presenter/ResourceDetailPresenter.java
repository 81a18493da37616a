/*
 * Connects a resource-detail view to ResourceDetailModel. Each request method asks the model for
 * an rx Observable, subscribes to it, and passes the stream's lifecycle on to the view. Every
 * request follows the same order: onStarted with the captured method name when the subscription
 * starts, then a method-specific success callback for each emitted BaseBean, then onFinish.
 * onFinish also follows onFail, because onError calls onCompleted itself. The view and model sit
 * in the inherited fields mView and mModel, which the constructor sets once, and each Subscription
 * goes to addSubscribe.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.ResourceDetailContract;
import com.dalvolor.teacher.mvp.model.ResourceDetailModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ResourceDetailPresenter extends ResourceDetailContract.Presenter{


    /**
     * The model is built here rather than passed in, so each presenter owns its own
     * ResourceDetailModel. The view given here receives every callback below, so it must be
     * non-null before any request is made.
     */
    public ResourceDetailPresenter(ResourceDetailContract.View iv) {
        this.mView = iv;
        this.mModel = new ResourceDetailModel();
    }

    @Override
    public void getResourceDetail(String access_token, String resource_id, String time) {
        // Taken once per call and made final so the anonymous Subscriber can capture it. onStarted
        // and onFail both receive it, which lets the view tell one request's start and failure
        // from another's.
        final String funName=getCurrentMethodName();
        Subscription subtion = mModel.getResourceDetail( access_token,  resource_id,  time). subscribe(new Subscriber<BaseBean<ResourceBean>>() {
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
                // In RxJava 1 a stream that errors never calls onCompleted, so this explicit call
                // makes onFinish fire on failure as well as on success. e.getMessage() may be
                // null, and it is passed on as is.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<ResourceBean> data) {
                // Called for each emitted item with the whole BaseBean wrapper. Nothing here
                // checks its contents, so any status it carries is left to the view.
                mView.onGetResouceSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
        final String funName=getCurrentMethodName();
        // num and page go to the model as the Strings received, unparsed. Results arrive at
        // onGetResouceCommentSucceed, kept apart from the detail callback.
        Subscription subtion = mModel.getCommentList( access_token,  num,  page,  resource_type,  object_id). subscribe(new Subscriber<BaseBean<List<CommentBean>>>() {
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
            public void onNext(BaseBean<List<CommentBean>> data) {
                mView.onGetResouceCommentSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void addCollection(String access_token, String resouce_id) {
        final String funName=getCurrentMethodName();
        // Adding and deleting a collection use separate success callbacks, so the view can tell
        // the two ResultBean replies apart even though their types match.
        Subscription subtion = mModel.addCollection( access_token,  resouce_id). subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                mView.onCollectionResouceSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void delCollection(String access_token, String resouce_id) {
        final String funName=getCurrentMethodName();
        Subscription subtion = mModel.delCollection( access_token, resouce_id). subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                mView.onDelCollectionResouceSucceed(data);
            }
        });
        addSubscribe(subtion);
    }
}
