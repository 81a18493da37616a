/*
 * Wraps the resource-library endpoints as RxJava Observables. These cover the type, subject,
 * version and grade lookup lists, resource lists and search, detail, comments, collections,
 * scoring, and the user's download, upload and favourite lists. Every method gets the service from
 * ApiEngine, calls the endpoint of the same name with its arguments in the same order, and
 * composes RxSchedulers.switchThread() onto it. The class has no fields, so its subclasses inherit
 * these calls with no state to set up, and the caller must subscribe and handle errors.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResourceNodeBean;
import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.bean.VersionBean;
import com.dalvolor.teacher.mvp.contract.ResourceContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class ResourceModel implements ResourceContract.Model {

    @Override
    public Observable<BaseBean<List<ResourceTypeBean>>> getResourceTypeList(String access_token) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getResourceTypeList(access_token)
                .compose(RxSchedulers.<BaseBean<List<ResourceTypeBean>>>switchThread());
    }

    /**
     * xd is forwarded unchanged as the second argument.
     */
    @Override
    public Observable<BaseBean<List<SubjectBean>>> getSubjectList(String access_token, String xd) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getSubjectList(access_token, xd)
                .compose(RxSchedulers.<BaseBean<List<SubjectBean>>>switchThread());
    }

    /**
     * The order here is smester_code then subject_code. getResourceNodeList orders these codes
     * differently.
     */
    @Override
    public Observable<BaseBean<List<VersionBean>>> getSubjectVersionList(String access_token, String smester_code, String subject_code) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getSubjectVersionList(access_token, smester_code, subject_code)
                .compose(RxSchedulers.<BaseBean<List<VersionBean>>>switchThread());
    }

    /**
     * Grades also come back as VersionBean elements, narrowed by version_code on top of the
     * semester and subject codes.
     */
    @Override
    public Observable<BaseBean<List<VersionBean>>> getGradeList(String access_token, String smester_code, String subject_code, String version_code) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getGradeList(access_token,smester_code,subject_code,version_code)
                .compose(RxSchedulers.<BaseBean<List<VersionBean>>>switchThread());
    }

    /**
     * All nine arguments are Strings passed by position, including num and page, unlike the int
     * paging of the "my" lists below. The order (version, nid, grade, num, page, type, semester,
     * subject) differs from getSearchResourceList, so take care when passing codes.
     */
    @Override
    public Observable<BaseBean<List<ResourceBean>>> getResourceList(String access_token, String version_code, String nid, String grade_code, String num, String page, String type, String smester_code, String subject_code) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getResourceList(access_token,version_code,nid,grade_code,num,page,type,smester_code,subject_code)
                .compose(RxSchedulers.<BaseBean<List<ResourceBean>>>switchThread());
    }

    /**
     * Takes keyword last and has no paging arguments.
     */
    @Override
    public Observable<BaseBean<List<ResourceBean>>> getSearchResourceList(String access_token, String smester_code, String subject_code, String version_code, String keyword) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getSearchResourceList(access_token,smester_code,subject_code,version_code,keyword)
                .compose(RxSchedulers.<BaseBean<List<ResourceBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResourceBean>> getResourceDetail(String access_token, String resource_id, String time) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getResourceDetail(access_token,resource_id,time)
                .compose(RxSchedulers.<BaseBean<ResourceBean>>switchThread());
    }

    /**
     * resource_type tells which kind of object object_id names, and num and page are Strings.
     * StydyDetailModel issues the same service call.
     */
    @Override
    public Observable<BaseBean<List<CommentBean>>> getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getCommentList(access_token,num,page,resource_type,object_id)
                .compose(RxSchedulers.<BaseBean<List<CommentBean>>>switchThread());
    }

    /**
     * comment_id goes with the content and the target's resource_type and type_id. No values are
     * checked here.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addComment(String access_token, String comment_id, String comment_content, String resource_type, String type_id) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .addComment(access_token,comment_id,comment_content,resource_type,type_id)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * This is the two-argument overload keyed only by resouce_id, while QuestionDetailModel passes
     * an explicit object type.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addCollection(String access_token, String resouce_id) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .addCollection(access_token,resouce_id)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> delCollection(String access_token, String resouce_id) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .delCollection(access_token,resouce_id)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * Takes its codes in the order version, grade, semester, subject, unlike getGradeList's
     * semester, subject, version.
     */
    @Override
    public Observable<BaseBean<List<ResourceNodeBean>>> getResourceNodeList(String access_token, String version_code, String grade_code, String smester_code, String subject_code) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getResourceNodeList(access_token,version_code,grade_code,smester_code,subject_code)
                .compose(RxSchedulers.<BaseBean<List<ResourceNodeBean>>>switchThread());
    }

    /**
     * score is an int forwarded without any range check.
     */
    @Override
    public Observable<BaseBean<ResultBean>> scoreResource(String access_token, String resouce_id, int score) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .scoreResource(access_token,resouce_id,score)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * The three "my" lists share one signature: subject_id, then num and page as ints.
     */
    @Override
    public Observable<BaseBean<List<ResourceBean>>> getMyDownloadResourceList(String access_token, String subject_id, int num, int page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getMyDownloadResourceList(access_token,subject_id,num,page)
                .compose(RxSchedulers.<BaseBean<List<ResourceBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<ResourceBean>>> getMyUpLoadResourceList(String access_token, String subject_id, int num, int page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getMyUpLoadResourceList(access_token,subject_id,num,page)
                .compose(RxSchedulers.<BaseBean<List<ResourceBean>>>switchThread());
    }

    /**
     * Has the same shape as the download and upload lists, for favourites.
     */
    @Override
    public Observable<BaseBean<List<ResourceBean>>> getMyFavResourceList(String access_token, String subject_id, int num, int page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getMyFavResourceList(access_token,subject_id,num,page)
                .compose(RxSchedulers.<BaseBean<List<ResourceBean>>>switchThread());
    }

}
