/*
 * Defines the model, view and presenter roles for the activity detail screen. The model loads an
 * activity's detail and joins a user to that activity, and each call returns an RxJava 1
 * Observable of BaseBean. The presenter's matching methods return void, so their results can reach
 * the screen only through onSucceed and onJoinSucceed.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.ActivityDetailBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;

import rx.Observable;

/**
 * K12研修详情
 */
public interface ActivityDetailContract {

    interface Model extends BaseModel {
        Observable<BaseBean<ActivityDetailBean>> getResearchActivityDetail(String userId, String activityId);
        Observable<BaseBean<ResultBean>> joinYxActivity(String userId, String activityId);
    }

    interface View<T> extends BaseView {
        void onSucceed(T result);
        void onJoinSucceed(T result);
    }

    /**
     * Binds the raw View type, so View's T is erased here and both callbacks accept any Object.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getResearchActivityDetail(String userId, String activityId);
        public abstract void joinYxActivity(String userId, String activityId);
    }
}
