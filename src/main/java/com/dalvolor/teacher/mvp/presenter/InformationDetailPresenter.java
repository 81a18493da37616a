/*
 * Connects the information detail screen to its model. Each request method gets an RxJava
 * observable from the model and subscribes an anonymous Subscriber to it. It then registers the
 * resulting Subscription through the inherited addSubscribe. The view hears onStarted first, then
 * a success callback for each emitted item, then onFinish; on error it hears onFail and then
 * onFinish. Each of the four requests sends its success to its own view method, so the view knows
 * which request a payload answers without inspecting it.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.InfomationBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.InformationDetailContract;
import com.dalvolor.teacher.mvp.model.InformationDetailModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class InformationDetailPresenter extends InformationDetailContract.Presenter {

    /**
     * The presenter creates its own model, so presenters never share one; the inherited mView and
     * mModel are set here and read by every callback below.
     */
    public InformationDetailPresenter(InformationDetailContract.View view) {
        this.mView = view;
        this.mModel = new InformationDetailModel();
    }

    @Override
    public void getInfoemationDetail(String access_token, String id, String time) {
        // Captured once into a final local because the anonymous Subscriber can only read
        // effectively final locals; the same value tags both onStarted and onFail.
        final String funName = getCurrentMethodName();
        // In RxJava 1, subscribe calls onStart synchronously inside this call, so the view is told
        // of the request before the model's source starts emitting.
        Subscription subscription = mModel.getInfoemationDetail(access_token, id, time)
                .subscribe(new Subscriber<BaseBean<InfomationBean>>() {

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
                        // Throwable.getMessage can return null, so the view must accept a null
                        // message here.
                        mView.onFail(funName, e.getMessage());
                        // RxJava ends a stream with either onError or onCompleted, never both, so
                        // onCompleted is called by hand to run onFinish after failures too;
                        // without it the view would get no finish signal for a failed request.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<InfomationBean> data) {
                        mView.onSucceed(data);
                    }
                });
        // If the model's observable emits synchronously, every callback above may already have run
        // before the subscription is registered here.
        addSubscribe(subscription);
    }

    @Override
    public void getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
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
                    public void onNext(BaseBean<List<CommentBean>> data) {
                        // Comment pages get a separate callback from the detail result, although
                        // both payloads are BaseBean wrappers.
                        mView.onCommentListSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addLike(String access_token, String object_type, String object_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addLike(access_token, object_type, object_id)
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
                    public void onNext(BaseBean<ResultBean>  data) {
                        // Like and unlike both yield BaseBean<ResultBean>, so separate callbacks
                        // are the only way the view tells an added like from a removed one.
                        mView.onAddLikeSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void delLike(String access_token, String object_type, String object_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.delLike(access_token, object_type, object_id)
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
                    public void onNext(BaseBean<ResultBean> data) {
                        mView.onDelLikeSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }
}
