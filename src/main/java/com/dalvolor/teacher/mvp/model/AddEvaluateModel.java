/*
 * Provides the Observables for submitting a course evaluation and for loading a class's student
 * list. Each method passes its arguments in order to the same-named service method and applies the
 * RxSchedulers.switchThread() transformer.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.AddEvaluateContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class AddEvaluateModel implements AddEvaluateContract.Model {
    /**
     * file_params maps part names to OkHttp RequestBody values built by the caller, and is
     * forwarded with the text fields as given. An empty map is passed on unchanged, and quality
     * and score are not range-checked.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCourseEvaluate(String access_token, String course_id, String class_id, String description, String medal_id, String student_id, int quality, int score, Map<String, RequestBody> file_params) {
        return ApiEngine.getInstance().getApiService().addCourseEvaluate(access_token, course_id, class_id, description, medal_id, student_id, quality, score, file_params).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<ActivityStudyBean>>> getClassStudentList(String access_token, String class_id) {
        return ApiEngine.getInstance().getApiService().getClassStudentList(access_token, class_id).compose(RxSchedulers.<BaseBean<List<ActivityStudyBean>>>switchThread());
    }
}
