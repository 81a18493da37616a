/*
 * Defines the contract for a course evaluation detail screen. The model fetches one evaluation,
 * and the presenter's void method returns that result through onSucceed.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseEvaluateBean;

import rx.Observable;

/**
 * 课程评价详情
 */
public interface EvaluateDetailContract {

    interface Model extends BaseModel {
        /**
         * The evaluation is identified by crsEvalId, with teacherId passed in addition to the
         * requesting userId.
         */
        Observable<BaseBean<CourseEvaluateBean>> getCourseEvaluateDetail(String userId, String crsEvalId, String teacherId);
    }

    interface View<T> extends BaseView {
        void onSucceed(T result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCourseEvaluateDetail(String userId, String crsEvalId, String teacherId);
    }
}
