/*
 * Provides the Observables for a homework-creation screen. One call assigns homework to a course,
 * another assigns it to a class, and a third fetches a class's students. Each method forwards its
 * arguments in order to the same-named service method and applies the RxSchedulers.switchThread()
 * transformer.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.AddHomeWorkContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class AddHomeWorkModel implements AddHomeWorkContract.Model {
    /**
     * The ten fields after the token are all Strings, including deadline, end_date and estimate,
     * so formatting them falls to the caller. Because every parameter has the same type, swapping
     * two of them still compiles, and the order must match the service signature exactly.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCourseHomeWork(String access_token, String audit, String deadline, String description, String end_date, String estimate, String id, String notify, String parent, String student, String title, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService().addCourseHomeWork(access_token, audit, deadline, description, end_date, estimate, id, notify, parent, student, title, file_params).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * Unlike addCourseHomeWork, this call is keyed by classid and adds target, target_id,
     * target_role, group_name, subject and user_id. Any attachments travel in file_params as
     * RequestBody parts.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addClassHomeWork(String access_token, String classid, String deadline, String description, String end_date, String estimate, String group_name, String subject, String target, String target_id, String target_role, String title, String user_id, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService().addClassHomeWork(access_token, classid, deadline, description, end_date, estimate, group_name, subject, target, target_id, target_role, title, user_id, file_params).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<ActivityStudyBean>>> getClassStudentList(String access_token, String class_id) {
        return ApiEngine.getInstance().getApiService().getClassStudentList(access_token, class_id).compose(RxSchedulers.<BaseBean<List<ActivityStudyBean>>>switchThread());
    }
}
