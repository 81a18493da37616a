/*
 * Wraps two service calls: one submits a course plan and the other fetches the school list. Both
 * forward every argument unchanged, compose the result with RxSchedulers.switchThread(), and keep
 * no state between calls.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.mvp.contract.AddCourseContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class AddCourseModel implements AddCourseContract.Model {
    /**
     * repeat_flag and savetotimetable are sent as ints exactly as given. Nothing here checks their
     * range or the dates, so start_date, end_date and order reach the service as raw strings.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCoursePlan(String access_token, String subject_code, String class_id, int repeat_flag, int savetotimetable, String start_date, String end_date, String order) {
        return ApiEngine.getInstance().getApiService().addCoursePlan(access_token, subject_code, class_id, repeat_flag, savetotimetable, start_date, end_date, order).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<ValueNameBean>>> getSchoolList(String access_token) {
        return ApiEngine.getInstance().getApiService().getSchoolList(access_token).compose(RxSchedulers.<BaseBean<List<ValueNameBean>>>switchThread());
    }
}
