/*
 * Defines the contract for publishing a class evaluation. The model loads a course's class
 * students as a list of ActivityStudyBean and then submits an evaluation. The presenter mirrors
 * both calls with void methods, and their results return through onGetStudentSucceed and
 * onCommitSucceed.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 发布课堂评价
 *
 */
public interface AddEvaluateContract {

    interface Model extends BaseModel {
        Observable<BaseBean<List<ActivityStudyBean>>> getClassStudentList(String userId, String courseId);
        /**
         * Besides the ids and the content text, this takes two int flags, indivual and first, and
         * a map of OkHttp RequestBody values keyed by string that accompanies the plain fields.
         * CoursePlanContract.Model declares the same method with the same parameters.
         */
        Observable<BaseBean<ResultBean>> addCourseEvaluate(String userId, String schoolId,
                                                           String courseId, String courseEvalId, String clsCrsId,
                                                           String content, int indivual, int first,
                                                           Map<String, RequestBody> map);
    }

    interface View<T> extends BaseView {
        void onGetStudentSucceed(T result);
        void onCommitSucceed(T result);
    }

    /**
     * Its parameter list must stay identical to the model's addCourseEvaluate so that every
     * argument can be handed on. Like the other presenters, it binds the raw View, so the
     * callbacks take Object.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getClassStudentList(String userId, String courseId);
        public abstract void addCourseEvaluate(String userId, String schoolId,
                                                           String courseId, String courseEvalId, String clsCrsId,
                                                           String content, int indivual, int first,
                                                           Map<String, RequestBody> map);
    }
}
