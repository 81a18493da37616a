/*
 * Serves a study-detail screen with the study itself, its comment list, and adding or removing a
 * like. Each call returns an Observable from the API service composed with
 * RxSchedulers.switchThread(). The class does not extend ResourceModel, so getCommentList repeats
 * that model's service call with the same argument order.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.StudyDetailContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class StydyDetailModel implements StudyDetailContract.Model {
    /**
     * id and time are forwarded unchanged, and time is a String the caller formats.
     */
    @Override
    public Observable<BaseBean<ActivityStudyBean>> getResearchStudyDetail(String access_token, String id, String time) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getResearchStudyDetail(access_token, id, time)
                .compose(RxSchedulers.<BaseBean<ActivityStudyBean>>switchThread());
    }

    /**
     * num and page are Strings, and resource_type tells which kind of object object_id names.
     */
    @Override
    public Observable<BaseBean<List<CommentBean>>> getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getCommentList(access_token, num, page, resource_type, object_id)
                .compose(RxSchedulers.<BaseBean<List<CommentBean>>>switchThread());
    }

    /**
     * object_type comes before object_id, the reverse of QuestionDetailModel's collection calls.
     * Keep the order when copying calls between them.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addLike(String access_token, String object_type, String object_id) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .addLike(access_token, object_type, object_id)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * Undoes addLike and uses the same argument order.
     */
    @Override
    public Observable<BaseBean<ResultBean>> delLike(String access_token, String object_type, String object_id) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .delLike(access_token, object_type, object_id)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }
}
