/*
 * Loads the teacher's class list, one class's homework list and a single homework's detail through
 * HomeWorkModel, subscribing to each Observable at once. Every request shares onStarted, onFail
 * and onFinish, with funName telling them apart, but success goes to a separate view callback for
 * each request. Failures still end in onFinish because onError calls onCompleted.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ClassBean;
import com.dalvolor.teacher.bean.HomeWorkBean;
import com.dalvolor.teacher.mvp.contract.HomeWorkContract;
import com.dalvolor.teacher.mvp.model.HomeWorkModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class HomeWorktPresenter extends HomeWorkContract.Presenter {
    public HomeWorktPresenter(HomeWorkContract.View v) {
        mView = v;
        mModel = new HomeWorkModel();
    }

    //获取我的班级
    @Override
    public void getMyClassList(String access_token) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getMyClassList(access_token).subscribe(new Subscriber<BaseBean<List<ClassBean>>>() {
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
            public void onNext(BaseBean<List<ClassBean>> data) {
                // The class list wrapped in BaseBean reaches the view without inspection.
                mView.onGetClassSuccessd(data);
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void getHomeWorkListByClass(String access_token, String class_id, int count, int start) {
        final String funName = getCurrentMethodName();
        // count and start go to the model as given. Nothing here checks their range or moves start
        // forward between calls.
        Subscription subscription = mModel.getHomeWorkListByClass(access_token, class_id, count, start).subscribe(new Subscriber<BaseBean<List<HomeWorkBean>>>() {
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
            public void onNext(BaseBean<List<HomeWorkBean>> data) {
                mView.onGetHomeWorkSuccessd(data);
            }
        });
        addSubscribe(subscription);
    }

    @Override
    public void getHomeWorkDetail(String access_token, String id) {
        final String funName = getCurrentMethodName();
        // id selects one homework, and the detail comes back as a single HomeWorkBean.
        Subscription subscription = mModel.getHomeWorkDetail(access_token, id).subscribe(new Subscriber<BaseBean<HomeWorkBean>>() {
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
            public void onNext(BaseBean<HomeWorkBean> data) {
                mView.onGetHomeWorkDetailSuccessd(data);
            }
        });
        addSubscribe(subscription);
    }
}
