/*
 * Connects the research-activity screens to the API service: the type list, a filtered activity
 * list, the studies under one activity, and posting a study. Each method gets the service from
 * ApiEngine, calls the matching endpoint with its arguments unchanged, and composes
 * RxSchedulers.switchThread() onto the result. No fields are shared between methods, and nothing
 * subscribes here.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.ResearchContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class ResearchModel implements ResearchContract.Model{

    @Override
    public Observable<BaseBean<List<ResourceTypeBean>>> getResearchTypeList(String access_token) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getResearchTypeList(access_token)
                .compose(RxSchedulers.<BaseBean<List<ResourceTypeBean>>>switchThread());
    }

    /**
     * activity_type, smester_code and subject_code are all Strings passed in this order, so a
     * swapped argument still compiles. page_size and page are ints and are forwarded as given.
     */
    @Override
    public Observable<BaseBean<List<ResearchActivityBean>>> getResearchActivityList(String access_token, String activity_type, String smester_code, String subject_code, int page_size, int page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getResearchActivityList(access_token, activity_type, smester_code, subject_code, page_size, page)
                .compose(RxSchedulers.<BaseBean<List<ResearchActivityBean>>>switchThread());
    }

    /**
     * Pages through the studies of the single activity named by activity_id.
     */
    @Override
    public Observable<BaseBean<List<ActivityStudyBean>>> getResearchStudyList(String access_token, String activity_id, int page_size, int page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getResearchStudyList(access_token, activity_id, page_size, page)
                .compose(RxSchedulers.<BaseBean<List<ActivityStudyBean>>>switchThread());
    }

    /**
     * file_params holds caller-built RequestBody parts and goes on to the service without checks.
     * The outcome arrives as a ResultBean inside BaseBean.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addActivityStudy(String access_token, String activity_id, String title, String content, Map<String, RequestBody> file_params) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .addActivityStudy(access_token, activity_id, title, content, file_params)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }
}
