/*
 * Backs the resource screens with ResourceModel. Each request method forwards its arguments to the
 * model method of the same name, subscribes to the returned Observable, and reports to the one
 * view passed to the constructor. All sixteen requests share one lifecycle: onStarted with the
 * captured method name, onSucceed for each emitted BaseBean, then onFinish. onFinish also follows
 * onFail because onError calls onCompleted itself. Unlike the detail and node presenters, every
 * success path uses the single onSucceed callback, so the view can identify a result only from its
 * payload. Each returned Subscription is handed to addSubscribe.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResourceNodeBean;
import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.bean.VersionBean;
import com.dalvolor.teacher.mvp.contract.ResourceContract;
import com.dalvolor.teacher.mvp.model.ResourceModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ResourcePresenter extends ResourceContract.Presenter{
    /**
     * A ResourceModel is created per presenter. mView must be set before any request, since every
     * Subscriber callback calls into it.
     */
    public ResourcePresenter(ResourceContract.View iv) {
        this.mView = iv;
        this.mModel = new ResourceModel();
    }


    @Override
    public void getResourceTypeList(String access_token) {
        // Captured once here and final so all four callbacks can share it. onStarted and onFail
        // receive it, while onSucceed and onFinish do not.
        final String funName=getCurrentMethodName();
        Subscription subtion = mModel.getResourceTypeList( access_token). subscribe(new Subscriber<BaseBean<List<ResourceTypeBean>>>() {
            @Override
            public void onStart() {
                // RxJava 1 calls onStart as subscribe begins, before any item arrives, so
                // onStarted comes before onSucceed for this request.
                mView.onStarted(funName);
            }

            @Override
            public void onCompleted() {
                mView.onFinish();
            }

            @Override
            public void onError(Throwable e) {
                mView.onFail(funName, e.getMessage());
                // RxJava 1 never calls onCompleted after onError, so this call is what gives the
                // view its onFinish after a failure. e.getMessage() may be null.
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<List<ResourceTypeBean>> data) {
                // Only the token is sent, and the list arrives wrapped in BaseBean at the shared
                // onSucceed.
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void getSubjectList(String access_token, String xd) {
        final String funName=getCurrentMethodName();
        // xd goes to the model as received. The subject list reaches the same onSucceed as every
        // other call, and after erasure it is just another BaseBean at runtime.
        Subscription subtion = mModel.getSubjectList( access_token, xd). subscribe(new Subscriber<BaseBean<List<SubjectBean>>>() {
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
        addSubscribe(subtion);
    }

    @Override
    public void getSubjectVersionList(String access_token, String smester_code, String subject_code) {
        final String funName=getCurrentMethodName();
        // smester_code and subject_code are passed through in that order. The reply is a list of
        // VersionBean.
        Subscription subtion = mModel.getSubjectVersionList( access_token,  smester_code,  subject_code). subscribe(new Subscriber<BaseBean<List<VersionBean>>>() {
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
            public void onNext(BaseBean<List<VersionBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void getGradeList(String access_token, String smester_code, String subject_code, String version_code) {
        final String funName=getCurrentMethodName();
        // Takes the same two codes as getSubjectVersionList plus version_code, and the reply has
        // the same List<VersionBean> type, so the view cannot tell these two results apart by type
        // alone.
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
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<List<VersionBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void getResourceList(String access_token, String version_code, String nid, String grade_code, String num, String page, String type, String smester_code, String subject_code) {
        final String funName=getCurrentMethodName();
        // Nine Strings are forwarded by position, including num and page as text. A swapped
        // argument still compiles, so the order here must match the model's signature exactly.
        Subscription subtion = mModel.getResourceList( access_token,  version_code,  nid,  grade_code,  num,  page,  type,  smester_code,  subject_code). subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
            public void onNext(BaseBean<List<ResourceBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }


    @Override
    public void getSearchResourceList(String access_token, String smester_code, String subject_code, String version_code, String keyword) {
        final String funName=getCurrentMethodName();
        // keyword goes to the model untouched, with no trimming or empty check here. The reply
        // type matches getResourceList, so both results have the same payload shape at onSucceed.
        Subscription subtion = mModel.getSearchResourceList( access_token,  smester_code,  subject_code,  version_code,  keyword). subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
            public void onNext(BaseBean<List<ResourceBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void getResourceDetail(String access_token, String resource_id, String time) {
        final String funName=getCurrentMethodName();
        // time is passed through as a String. The single ResourceBean reply differs from the
        // list-returning calls only in its generic type.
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
                onCompleted();
            }

            @Override
            public void onNext(BaseBean<ResourceBean> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
        final String funName=getCurrentMethodName();
        // Makes the same model call as ResourceDetailPresenter.getCommentList, but the result goes
        // to onSucceed rather than to a comment-specific callback.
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
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void addComment(String access_token, String comment_id, String comment_content, String resource_type, String type_id) {
        final String funName=getCurrentMethodName();
        // comment_id and type_id are forwarded as given. The ResultBean reply is delivered whole,
        // so whether the comment was accepted is left for the view to read from it.
        Subscription subtion = mModel.addComment( access_token,  comment_id,  comment_content,  resource_type,  type_id). subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
        addSubscribe(subtion);
    }

    @Override
    public void addCollection(String access_token, String resouce_id) {
        final String funName=getCurrentMethodName();
        // addCollection and delCollection both return a ResultBean through onSucceed, so the view
        // must remember which one it issued in order to read a reply.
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
                mView.onSucceed(data);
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
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void getResourceNodeList(String access_token, String version_code, String grade_code, String smester_code, String subject_code) {
        final String funName=getCurrentMethodName();
        // Argument order differs from getGradeList: version_code and grade_code come before
        // smester_code and subject_code, matching the model call.
        Subscription subtion = mModel.getResourceNodeList( access_token,  version_code,  grade_code,  smester_code,  subject_code). subscribe(new Subscriber<BaseBean<List<ResourceNodeBean>>>() {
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
            public void onNext(BaseBean<List<ResourceNodeBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void scoreResource(String access_token, String resouce_id, int score) {
        final String funName=getCurrentMethodName();
        // score is the only int parameter among these requests and is sent as received. This
        // presenter does no range check on it.
        Subscription subtion = mModel.scoreResource( access_token,  resouce_id,  score). subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
        addSubscribe(subtion);
    }

    @Override
    public void getMyDownloadResourceList(String access_token, String subject_id, int num, int page) {
        final String funName=getCurrentMethodName();
        // num and page are ints here, unlike the String values in getResourceList and
        // getCommentList. No bounds check is made, so zero or negative values reach the model
        // unchanged.
        Subscription subtion = mModel.getMyDownloadResourceList( access_token,  subject_id,  num,  page). subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
            public void onNext(BaseBean<List<ResourceBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void getMyUpLoadResourceList(String access_token, String subject_id, int num, int page) {
        final String funName=getCurrentMethodName();
        // Matches the download list except for the model method called. Both yield
        // List<ResourceBean> at onSucceed.
        Subscription subtion = mModel.getMyUpLoadResourceList( access_token,  subject_id,  num,  page). subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
            public void onNext(BaseBean<List<ResourceBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }

    @Override
    public void getMyFavResourceList(String access_token, String subject_id, int num, int page) {
        final String funName=getCurrentMethodName();
        // The third per-user list with the same signature and reply type. The view tells these
        // three apart only by which request it made.
        Subscription subtion = mModel.getMyFavResourceList( access_token,  subject_id,  num,  page). subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
            public void onNext(BaseBean<List<ResourceBean>> data) {
                mView.onSucceed(data);
            }
        });
        addSubscribe(subtion);
    }



}
