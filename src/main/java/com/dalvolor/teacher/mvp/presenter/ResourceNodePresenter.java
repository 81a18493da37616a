/*
 * Feeds a resource-node view from ResouceNodeModel through two independent requests, the grade
 * list and the resource-type list, which share one subscriber pattern. Each reports onStarted with
 * its method name, delivers its BaseBean to its own success callback, and ends with onFinish,
 * which onError also triggers by calling onCompleted directly.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.bean.VersionBean;
import com.dalvolor.teacher.mvp.contract.ResourceNodeContract;
import com.dalvolor.teacher.mvp.model.ResouceNodeModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ResourceNodePresenter extends ResourceNodeContract.Presenter{


    /**
     * mView and mModel are inherited fields. Both are set here once and shared by every request
     * this presenter makes.
     */
    public ResourceNodePresenter(ResourceNodeContract.View iv) {
        this.mView = iv;
        this.mModel = new ResouceNodeModel();
    }


    @Override
    public void getGradeList(String access_token, String smester_code, String subject_code, String version_code) {
        final String funName=getCurrentMethodName();
         // The four codes go to the model in the order received. Nothing here checks them, so
         // empty or null values reach the model unchanged.
         Subscription subtion = mModel.getGradeList( access_token,  smester_code,  subject_code,  version_code). subscribe(new Subscriber<BaseBean<List<VersionBean>>>() {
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
                // Calling onCompleted after onFail keeps onFinish paired with every onStarted,
                // since RxJava 1 ends an errored stream without completing it.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<List<VersionBean>> data) {
                mView.onGetGradeSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void getResourceTypeList(String access_token) {
        final String funName=getCurrentMethodName();
        // Needs only the token. Its result goes to onGetTypeSucceed, so the view can handle the
        // type list and the grade list separately even when both are in flight.
        Subscription subtion = mModel.getResourceTypeList( access_token). subscribe(new Subscriber<BaseBean<List<ResourceTypeBean>>>() {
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
            public void onNext(BaseBean<List<ResourceTypeBean>> data) {
                mView.onGetTypeSucceed(data);
            }
        });
        addSubscribe(subtion);
    }


}
