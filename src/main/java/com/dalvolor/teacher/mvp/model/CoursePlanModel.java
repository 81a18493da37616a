/*
 * Backs a course-plan screen with eleven service calls. They list plans for a term and subject
 * within a date range, add a plan, and read a course's record, resources, evaluations and
 * assignments. Others attach or detach a resource, post a record or evaluation with file parts,
 * and fetch the evaluation medal list. Every method forwards its arguments in order to the
 * same-named service method and applies RxSchedulers.switchThread(). The class declares no fields,
 * and CourseResourceModel inherits all of it.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CourseEvaluateBean;
import com.dalvolor.teacher.bean.CourseRecordBean;
import com.dalvolor.teacher.bean.HomeWorkBean;
import com.dalvolor.teacher.bean.MedalEvealuateBean;
import com.dalvolor.teacher.bean.PlanBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.CoursePlanContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class CoursePlanModel implements CoursePlanContract.Model {
    /**
     * smester_code, subject_code, start_date, end_date and time go to the service untouched.
     * Nothing here checks that start_date precedes end_date or replaces a null argument.
     */
    @Override
    public Observable<BaseBean<PlanBean>> getCoursePlanList(String access_token, String smester_code, String subject_code, String start_date, String end_date, String time) {
        return ApiEngine.getInstance().getApiService().getCoursePlanList(access_token, smester_code, subject_code, start_date, end_date, time).compose(RxSchedulers.<BaseBean<PlanBean>>switchThread());
    }

    /**
     * Identical to AddCourseModel.addCoursePlan; this copy is the one that
     * CoursePlanContract.Model callers reach.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCoursePlan(String access_token, String subject_code, String class_id, int repeat_flag, int savetotimetable, String start_date, String end_date, String order) {
        return ApiEngine.getInstance().getApiService().addCoursePlan(access_token, subject_code, class_id, repeat_flag, savetotimetable, start_date, end_date, order).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * The four course readers here share the (access_token, id, time) signature. They differ only
     * in which service method they call and which bean type they emit.
     */
    @Override
    public Observable<BaseBean<CourseRecordBean>> getCourseRecord(String access_token, String id, String time) {
        return ApiEngine.getInstance().getApiService().getCourseRecord(access_token, id, time).compose(RxSchedulers.<BaseBean<CourseRecordBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<ResourceBean>>> getCourseResourceList(String access_token, String id, String time) {
        return ApiEngine.getInstance().getApiService().getCourseResourceList(access_token, id, time).compose(RxSchedulers.<BaseBean<List<ResourceBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<CourseEvaluateBean>>> getCourseEvaluateList(String access_token, String id, String time) {
        return ApiEngine.getInstance().getApiService().getCourseEvaluateList(access_token, id, time).compose(RxSchedulers.<BaseBean<List<CourseEvaluateBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<HomeWorkBean>>> getCourseAssignmentList(String access_token, String id, String time) {
        return ApiEngine.getInstance().getApiService().getCourseAssignmentList(access_token, id, time).compose(RxSchedulers.<BaseBean<List<HomeWorkBean>>>switchThread());
    }

    /**
     * Takes the same course_id and resource_id pair as delCourseResource below, forwarded
     * unchanged.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCourseResource(String access_token, String course_id, String resource_id) {
        return ApiEngine.getInstance().getApiService().addCourseResource(access_token, course_id, resource_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * file_params maps part names to caller-built RequestBody parts and is forwarded unchanged
     * along with the content text.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCourseRecord(String access_token, String course_id, String content, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService().addCourseRecord(access_token, course_id, content, file_params).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * Same call as AddEvaluateModel.addCourseEvaluate; quality and score are ints passed through
     * without a range check.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCourseEvaluate(String access_token, String course_id, String class_id, String description, String medal_id, String student_id, int quality, int score, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService().addCourseEvaluate(access_token, course_id, class_id, description, medal_id, student_id, quality, score, file_params).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> delCourseResource(String access_token, String course_id, String resource_id) {
        return ApiEngine.getInstance().getApiService().delCourseResource(access_token, course_id, resource_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * Takes only the token and emits a single MedalEvealuateBean rather than a list.
     */
    @Override
    public Observable<BaseBean<MedalEvealuateBean>> getEvaluateMedalList(String access_token) {
        return ApiEngine.getInstance().getApiService().getEvaluateMedalList(access_token).compose(RxSchedulers.<BaseBean<MedalEvealuateBean>>switchThread());
    }
}
