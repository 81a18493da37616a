/*
 * Handles three course-resource requests: linking a resource to a course, removing that link, and
 * listing a course's resources. Each one subscribes to a CourseResourceModel Observable and passes
 * the outcome to the view. Success goes to a view callback of its own for each request, while
 * onStarted, onFail and onFinish are shared, and onStarted and onFail carry the method tag.
 * onError calls onCompleted, so onFinish follows a failure too.
 */
package com.dalvolor.teacher.mvp.presenter;

import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.CourseResourceContract;
import com.dalvolor.teacher.mvp.model.CourseResourceModel;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class CourseResourcePresenter extends CourseResourceContract.Presenter {
    public CourseResourcePresenter(CourseResourceContract.View v) {
        mView = v;
        // The view is stored without a null check, and every callback below dereferences it.
        mModel = new CourseResourceModel();
    }

    /**
     * 老师给课程关联资料
     */
    @Override
    public void addCourseResource(String access_token, String course_id, String resource_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.addCourseResource(access_token, course_id, resource_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                // Only success is split by request. A failure in any of the three goes to the same
                // onFail and can be told apart only by funName.
                mView.onAddCourseResourceSucceed(data);
            }
        });
        addSubscribe(subscription);
    }

    /**
     * 课程关联的资料删除
     */
    @Override
    public void delCourseResource(String access_token, String course_id, String resource_id) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.delCourseResource(access_token, course_id, resource_id).subscribe(new Subscriber<BaseBean<ResultBean>>() {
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
                mView.onDelCourseResourceSucceed(data);
            }
        });
        addSubscribe(subscription);
    }

    /**
     * 获取课程关联的资料列表
     */
    @Override
    public void getCourseResourceList(String access_token, String id, String time) {
        final String funName = getCurrentMethodName();
        Subscription subscription = mModel.getCourseResourceList(access_token, id, time).subscribe(new Subscriber<BaseBean<List<ResourceBean>>>() {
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
                // The list is handed on without inspection, so an empty list still counts as
                // success.
                mView.onGetResourceListSucceed(data);
            }
        });
        addSubscribe(subscription);
    }
}
