/*
 * Gathers the course-related remote operations behind one Model. These cover plan listing, course
 * records, attaching and detaching resources, medal data, per-class assignments and evaluations,
 * and creating plans and evaluations, each returning an RxJava 1 Observable of BaseBean. The
 * presenter mirrors most of them as void methods. Every outcome has to reach the screen through
 * the View's single onSucceed callback. CourseResourceContract reuses this Model wholesale, so any
 * change here must be made in every implementation of both contracts.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.bean.CourseRecordBean;
import com.dalvolor.teacher.bean.HomeWorkBean;
import com.dalvolor.teacher.bean.MedalEvealuateBean;
import com.dalvolor.teacher.bean.PlanBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 新建课程
 */

public interface CoursePlanContract {

    interface Model extends BaseModel {
        /**
         * page and pagesize are Strings rather than ints, and courseId comes last after the paging
         * pair.
         */
        Observable<BaseBean<PlanBean>> getCoursePlanList(String userId, String schoolId, String classId,
                                                         String page, String pagesize, String courseId);
        /**
         * getCourseRecord and addCourseRecord share the userId, viewType and courseId trio, so a
         * record written with one viewType is addressed by that same string when read.
         */
        Observable<BaseBean<CourseRecordBean>> getCourseRecord(String userId, String viewType, String courseId);
        /**
         * map carries OkHttp RequestBody values keyed by string alongside viewType and courseId.
         */
        Observable<BaseBean<ResultBean>> addCourseRecord(String userId, String viewType, String courseId,
                                                         Map<String, RequestBody> map);
        /**
         * Links a resource to a course by courseId and resourceId.
         */
        Observable<BaseBean<ResultBean>> addCourseResource(String userId, String courseId, String resourceId);
        /**
         * Deletion is keyed by crsResId plus a type string, not by the courseId and resourceId
         * pair used to add a resource.
         */
        Observable<BaseBean<ResultBean>> delCourseResource(String userId, String crsResId, String type);
        Observable<BaseBean<List<ResourceBean>>> getCourseResourceList(String userId, String resourceType,
                                                                       String courseId);
        /**
         * Needs only userId, so the medal data is not scoped to any course or class.
         */
        Observable<BaseBean<MedalEvealuateBean>> getEvaluateMedalList(String userId);
        /**
         * Assignments are looked up per class and course together.
         */
        Observable<BaseBean<List<HomeWorkBean>>> getCourseAssignmentList(String userId, String classId,
                                                                          String courseId);
        /**
         * Evaluations use the same classId and courseId scoping as the assignment list.
         */
        Observable<BaseBean<List<CourseEvaluateBean>>> getCourseEvaluateList(String userId, String classId,
                                                                             String courseId);
        /**
         * This is the same signature as AddCourseContract.Model.addCoursePlan.
         */
        Observable<BaseBean<ResultBean>> addCoursePlan(String userId, String courseId, String gradeId, int week,
                                                       int period, String yearStr, String weakDay, String periodTime);
        /**
         * This matches AddEvaluateContract.Model.addCourseEvaluate parameter for parameter,
         * including the map of RequestBody parts.
         */
        Observable<BaseBean<ResultBean>> addCourseEvaluate(String userId, String schoolId, String courseId,
                                                           String courseEvalId, String clsCrsId, String content,
                                                           int indivual, int first, Map<String, RequestBody> map);
    }

    /**
     * onSucceed is the only callback declared here, so every presenter call shares it and an
     * implementation receives all result kinds through it.
     */
    interface View<T> extends BaseView {
        void onSucceed(T result);
    }

    /**
     * Binds the raw View, so onSucceed takes Object at this level.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCoursePlanList(String userId, String schoolId, String classId,
                                               String page, String pagesize, String courseId);
        public abstract void getCourseRecord(String userId, String viewType, String courseId);
        public abstract void addCourseRecord(String userId, String viewType, String courseId,  Map<String, RequestBody> map);
        public abstract void addCourseResource(String userId, String courseId, String resourceId);
        public abstract void delCourseResource(String userId, String crsResId, String type);
        public abstract void getCourseResourceList(String userId, String resourceType, String courseId);
        public abstract void getEvaluateMedalList(String userId);
        public abstract void getCourseAssignmentList(String userId, String classId, String courseId);//课程作业
        public abstract void getCourseEvaluateList(String userId, String classId, String courseId);//课程评价

        public abstract void addCoursePlan(String userId, String courseId, String gradeId, int week, int period,
                                           String yearStr, String weakDay, String periodTime);
    }
}
