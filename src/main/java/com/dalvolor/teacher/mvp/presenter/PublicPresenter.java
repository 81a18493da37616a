/*
 * Serves requests shared across screens: login, subject, class, grade and school lists, comments,
 * likes, tags, feedback, recommendations and token refresh. Each method forwards its arguments
 * unchanged to a PublicModel observable, subscribes an anonymous Subscriber and registers the
 * Subscription through addSubscribe. Every request reports in the same sequence:
 * onStarted(funName), onSucceed(payload) for each item, then onFinish; on error it reports
 * onFail(funName, message) and then onFinish. All successes go to the single onSucceed method. The
 * view must therefore work out which request answered from the payload, or from the funName it saw
 * in onStarted.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.RefTokenBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.login.User;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.mvp.contract.PublicContract;
import com.dalvolor.teacher.mvp.model.PublicModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class PublicPresenter extends PublicContract.Presenter {

    /**
     * Each presenter builds its own PublicModel and stores the view in the inherited fields that
     * every callback below reads.
     */
    public PublicPresenter(PublicContract.View view) {
        this.mView = view;
        this.mModel = new PublicModel();
    }

    @Override
    public void userLogin(String app_id, String client_key, String client_secret, String username, String password) {
        // funName is the only per-request tag the view receives, and it reaches only onStarted and
        // onFail, never onSucceed.
        final String funName = getCurrentMethodName();
        // The credentials go to the model in the order received; the presenter neither checks nor
        // stores them.
        Subscription subscription = mModel.userLogin(app_id, client_key, client_secret,username, password)
                .subscribe(new Subscriber<User>() {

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
                        // The message may be null, since Throwable.getMessage returns null for
                        // exceptions created without one.
                        mView.onFail(funName, e.getMessage());
                        // RxJava never follows onError with onCompleted, so this manual call makes
                        // onFinish close failed requests as well as successful ones; every method
                        // in this class repeats the pattern.
                        onCompleted();
                    }

                    @Override
                    public void onNext(User data) {
                        // The payload is a bare User rather than a BaseBean wrapper; RefTokenBean
                        // from refAccessToken is the only other unwrapped payload here.
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getSubjectList(String access_token, String xd) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getSubjectList(access_token, xd)
                .subscribe(new Subscriber<BaseBean<List<SubjectBean>>>() {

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
                    public void onNext(BaseBean<List<SubjectBean>> data) {
                        // getSubjectList and getSubjectListByClass both deliver
                        // BaseBean<List<SubjectBean>>. Generic arguments are erased at runtime, so
                        // the view cannot tell the two results apart by instanceof on the payload.
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getSubjectListByClass(String access_token, String class_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getSubjectListByClass(access_token, class_id)
                .subscribe(new Subscriber<BaseBean<List<SubjectBean>>>() {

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
                    public void onNext(BaseBean<List<SubjectBean>> data) {
                        mView.onSucceed(data);
                    }
                });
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
                        // Comment pages go to the shared onSucceed here, unlike
                        // InformationDetailPresenter, which uses a dedicated comment callback.
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addComment(String access_token, String comment_id, String comment_content, String resource_type, String type_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addComment(access_token, comment_id, comment_content, resource_type, type_id)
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
                        // addComment, addLike, delLike, addFeedBack and addRecommend all end here
                        // with BaseBean<ResultBean>. A view with several of these outstanding must
                        // track them itself, for example by the funName given to onStarted.
                        mView.onSucceed(data);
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
                        // Nothing in the payload's type says whether this success came from
                        // addLike or delLike.
                        mView.onSucceed(data);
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
                    public void onNext(BaseBean<ResultBean>  data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getClassList(String access_token, String school_id, String grade_code, String user_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getClassList(access_token, school_id, grade_code, user_id)
                .subscribe(new Subscriber<BaseBean<List<ValueNameBean>>>() {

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
                    public void onNext(BaseBean<List<ValueNameBean>> data) {
                        // Class, grade and school lists all arrive as
                        // BaseBean<List<ValueNameBean>>, so the view must remember which of the
                        // three it asked for.
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getGradeList(String access_token, String school_id, String user_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getGradeList(access_token, school_id, user_id)
                .subscribe(new Subscriber<BaseBean<List<ValueNameBean>>>() {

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
                    public void onNext(BaseBean<List<ValueNameBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getSchoolList(String access_token) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getSchoolList(access_token)
                .subscribe(new Subscriber<BaseBean<List<ValueNameBean>>>() {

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
                    public void onNext(BaseBean<List<ValueNameBean>> data) {
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getTags(String access_token, String content, int num) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getTags(access_token, content, num)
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
                        onCompleted();
                    }

                    @Override
                    public void onNext(BaseBean<List<String>> data) {
                        // Tags arrive as plain strings inside the BaseBean list.
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addFeedBack(String access_token, String content) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addFeedBack(access_token, content)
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
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addRecommend(String access_token, String id, String content, String type) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addRecommend(access_token, id, content, type)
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
                        mView.onSucceed(data);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void refAccessToken(String url, String access_token, String refresh_token) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.refAccessToken(url, access_token, refresh_token)
                .subscribe(new Subscriber<RefTokenBean>() {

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
                    public void onNext(RefTokenBean data) {
                        // The presenter does not keep the refreshed tokens, so whatever
                        // RefTokenBean arrives must be stored by the view for later requests to
                        // use.
                        mView.onSucceed(data);
                    }
                });
        // The presenter keeps no per-request state beyond the registered subscription.
        addSubscribe(subscription);
    }
}
