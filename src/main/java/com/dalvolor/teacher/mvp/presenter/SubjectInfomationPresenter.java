/*
 * Loads a subject's information column types and the paged items under them.
 * getSubjectInfomationList is the entry point that routes one list request either to a single
 * column or to the whole subject. getSubjectInfomationType fetches the column types separately.
 * All three network methods subscribe to the model's Observable the same way: onStarted with a
 * tag, onSucceed with the result, onFail with the tag and message, then onFinish on both success
 * and failure.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.InformationListBean;
import com.dalvolor.teacher.bean.SubjectInfomationTypeBean;
import com.dalvolor.teacher.mvp.contract.SubjectInfomationContract;
import com.dalvolor.teacher.mvp.model.SubjectInfomationModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class SubjectInfomationPresenter extends SubjectInfomationContract.Presenter {

    public SubjectInfomationPresenter(SubjectInfomationContract.View view) {
        mView = view;
        mModel = new SubjectInfomationModel();
    }


    /**
     * Results of all three requests go to the same mView.onSucceed. The view can only tell them
     * apart by the payload type inside the BaseBean or by the tag it received in onStarted.
     */
    @Override
    public void getSubjectInfomationType(String access_token, String subject_code) {
        // Taken outside the subscriber so onStarted and onFail report this method's tag.
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getSubjectInfomationType(access_token, subject_code)
                .subscribe(new Subscriber<BaseBean<List<SubjectInfomationTypeBean>>>() {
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
                        // onError and onCompleted are exclusive in RxJava, so this call is what
                        // gives a failed request its onFinish.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<SubjectInfomationTypeBean>> subjectInfomationTypeDataBaseBean) {
                        mView.onSucceed(subjectInfomationTypeDataBaseBean);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getInfomationList(String access_token, String column_id, String page_size, String page) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getInfomationList(access_token, column_id, page_size, page)
                .subscribe(new Subscriber<BaseBean<List<InformationListBean>>>() {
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
                    public void onNext(BaseBean<List<InformationListBean>> subjectInfomationTypeDataBaseBean) {
                        mView.onSucceed(subjectInfomationTypeDataBaseBean);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getAllInfomationList(String access_token, String subject_code, String page_size, String page) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getAllInfomationList(access_token, subject_code, page_size, page)
                .subscribe(new Subscriber<BaseBean<List<InformationListBean>>>() {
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
                    public void onNext(BaseBean<List<InformationListBean>> subjectInfomationTypeDataBaseBean) {
                        mView.onSucceed(subjectInfomationTypeDataBaseBean);
                    }
                });
        addSubscribe(subscription);
    }


    /**
     * Chooses the request by column_id, where null or "" means no column is selected. For example,
     * column_id "" with subject_code "math" calls getAllInfomationList for the whole subject.
     * Column_id "7" calls getInfomationList, and subject_code is then not used.
     */
    public void getSubjectInfomationList(String access_token, String subject_code, String column_id, String page_size, String page) {
        // The null test comes first so that equals is never called on a null column_id.
        if (column_id == null || column_id.equals("")) {
            getAllInfomationList(access_token, subject_code, page_size, page);
        } else {
            getInfomationList(access_token, column_id, page_size, page);
        }

    }

}
