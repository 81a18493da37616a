/*
 * Defines the contract for adding a course plan. The model lists schools for a user and submits a
 * plan. The presenter exposes the same two calls without return values, so onGetSchoolSucceed and
 * onCommitSucceed are the view's only way to receive results.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.ValueNameBean;

import java.util.List;

import rx.Observable;

/**
 * 添加课程
 */

public interface AddCourseContract {

    interface Model extends BaseModel {
        Observable<BaseBean<List<ValueNameBean>>> getSchoolList(String userId);
        /**
         * week and period are ints, while yearStr, weakDay and periodTime are passed as strings.
         * CoursePlanContract.Model declares addCoursePlan with the identical parameter list.
         */
        Observable<BaseBean<ResultBean>> addCoursePlan(String userId, String courseId, String gradeId, int week, int period,
                                                       String yearStr, String weakDay, String periodTime);
    }

    interface View<T> extends BaseView {
        void onGetSchoolSucceed(T result);
        void onCommitSucceed(T result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSchoolList(String userId);
        public abstract void addCoursePlan(String userId, String courseId, String gradeId, int week, int period,
                                           String yearStr, String weakDay, String periodTime);
    }
}
