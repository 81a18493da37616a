/*
 * Sends one addDownLoadLog request for an item id and relays the outcome to the view. It uses the
 * same start, success, fail and finish callbacks as the other presenters in this package.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.UpdateDownloadLogContract;
import com.dalvolor.teacher.mvp.model.UpdateDownloadLogModel;

import rx.Subscriber;
import rx.Subscription;

public class UpdateDownloadLogPresenter extends UpdateDownloadLogContract.Presenter {


    public UpdateDownloadLogPresenter(UpdateDownloadLogContract.View view) {
        mView = view;
        mModel = new UpdateDownloadLogModel();
    }

    @Override
    public void addDownLoadLog(String access_token, String id) {
        final String funName = getCurrentMethodName();
        // The ResultBean reply is the only data returned to the view, through onSucceed.
        Subscription subscription = mModel.addDownLoadLog(access_token, id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                // Routes failure through onCompleted so onFinish follows onFail, since RxJava
                // never calls both terminal callbacks itself.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<ResultBean> bean) {
                mView.onSucceed(bean);
            }
        });

        addSubscribe(subscription);
    }
}
