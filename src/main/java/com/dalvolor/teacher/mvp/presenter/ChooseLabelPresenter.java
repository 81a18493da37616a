/*
 * Fetches a list of label strings through ChooseLabelModel for the given content and num, and
 * passes the whole response to the view's onSucceed. The view gets onStarted with the method's tag
 * first, then onSucceed or onFail, and onFinish in either case. The Subscription is kept through
 * addSubscribe.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.mvp.contract.ChooseLabelContract;
import com.dalvolor.teacher.mvp.model.ChooseLabelModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 描述：选择标签
 */
public class ChooseLabelPresenter extends ChooseLabelContract.Presenter {

    public ChooseLabelPresenter(ChooseLabelContract.View mView) {
        this.mView = mView;
        mModel = new ChooseLabelModel();
    }

    @Override
    public void getLabelList(String access_token, String content, String num) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getLabelList(access_token, content, num)
                .subscribe(new Subscriber<BaseBean<List<String>>>() {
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
                        // RxJava does not follow onError with onCompleted, so this call gives the
                        // view its onFinish after a failure.
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<String>> listBaseBean) {
                        mView.onSucceed(listBaseBean);
                    }
                });
        addSubscribe(subscription);
    }
}
