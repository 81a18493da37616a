/*
 * Fetches a user's contact details by user id and passes a successful result to the view's
 * onSucceed.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.UserContactBean;
import com.dalvolor.teacher.mvp.contract.UserContactContract;
import com.dalvolor.teacher.mvp.model.UserContactModel;

import rx.Subscriber;
import rx.Subscription;

public class UserContactPresenter extends UserContactContract.Presenter {


    public UserContactPresenter(UserContactContract.View view) {
        mView = view;
        mModel = new UserContactModel();
    }

    @Override
    public void getContactById(String access_token, String user_id) {
        // Unlike the other presenters here, no tag is captured and onStart is not overridden, so
        // the view gets no onStarted. Completion and errors end here without any view callback,
        // which leaves onSucceed as the view's only signal from this request.
        Subscription subscription = mModel.getContactById(access_token, user_id).subscribe(new Subscriber<BaseBean<UserContactBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean<UserContactBean> bean) {
                mView.onSucceed(bean);
            }
        });
        addSubscribe(subscription);

    }
}
