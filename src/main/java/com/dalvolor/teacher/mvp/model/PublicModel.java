/*
 * Gathers calls shared across screens: login, subject, class, grade and school lists, comments,
 * likes, tags, feedback, recommendations and token refresh. Each method builds its Observable from
 * ApiEngine.getInstance().getApiService() and composes it with RxSchedulers.switchThread(). Only
 * getClassList and getGradeList choose between two service endpoints, depending on whether user_id
 * is non-empty. The class holds no fields, so its calls share no state here.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.RefTokenBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.login.User;
import com.dalvolor.teacher.bean.ValueNameBean;
import com.dalvolor.teacher.mvp.contract.PublicContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class PublicModel implements PublicContract.Model {
    /**
     * Unlike the other methods, login takes app and client credentials instead of an access_token.
     * It emits a bare User rather than a BaseBean wrapper.
     */
    @Override
    public Observable<User> userLogin(String app_id, String client_key, String client_secret, String username, String password) {
        return ApiEngine.getInstance().getApiService().userLogin(app_id, client_key, client_secret, username, password).compose(RxSchedulers.<User>switchThread());
    }

    /**
     * xd is forwarded unchanged. getSubjectListByClass below emits the same SubjectBean list shape
     * but is keyed by class_id.
     */
    @Override
    public Observable<BaseBean<List<SubjectBean>>> getSubjectList(String access_token, String xd) {
        return ApiEngine.getInstance().getApiService().getSubjectList(access_token, xd).compose(RxSchedulers.<BaseBean<List<SubjectBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<SubjectBean>>> getSubjectListByClass(String access_token, String class_id) {
        return ApiEngine.getInstance().getApiService().getSubjectListByClass(access_token, class_id).compose(RxSchedulers.<BaseBean<List<SubjectBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<CommentBean>>> getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
        return ApiEngine.getInstance().getApiService().getCommentList(access_token, num, page, resource_type, object_id).compose(RxSchedulers.<BaseBean<List<CommentBean>>>switchThread());
    }

    /**
     * comment_id, resource_type and type_id are forwarded together, and this method does not check
     * whether any of them is empty.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addComment(String access_token, String comment_id, String comment_content, String resource_type, String type_id) {
        return ApiEngine.getInstance().getApiService().addComment(access_token, comment_id, comment_content, resource_type, type_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> addLike(String access_token, String object_type, String object_id) {
        return ApiEngine.getInstance().getApiService().addLike(access_token, object_type, object_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> delLike(String access_token, String object_type, String object_id) {
        return ApiEngine.getInstance().getApiService().delLike(access_token, object_type, object_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<ValueNameBean>>> getClassList(String access_token, String school_id, String grade_code, String user_id) {
        // A non-empty user_id, such as "12" or "7", selects the per-user class list. A null id or
        // "" falls back to the list by school_id and grade_code without sending user_id.
        if (null != user_id && !user_id.isEmpty()) {
            // Both branches emit BaseBean<List<ValueNameBean>> through the same transformer, so
            // the caller cannot tell which endpoint answered.
            return ApiEngine.getInstance().getApiService().getClassListByUser(access_token, school_id, grade_code, user_id).compose(RxSchedulers.<BaseBean<List<ValueNameBean>>>switchThread());
        } else {
            return ApiEngine.getInstance().getApiService().getClassList(access_token, school_id, grade_code).compose(RxSchedulers.<BaseBean<List<ValueNameBean>>>switchThread());
        }
    }

    @Override
    public Observable<BaseBean<List<ValueNameBean>>> getGradeList(String access_token, String school_id, String user_id) {
        // Uses the same rule as getClassList: "12" or "7" queries by user, while "" or null
        // queries by school_id alone.
        if (null != user_id && !user_id.isEmpty()) {
            // A user_id of " " still takes this branch, because isEmpty tests only for zero
            // length.
            return ApiEngine.getInstance().getApiService().getGradeListByUser(access_token, school_id, user_id).compose(RxSchedulers.<BaseBean<List<ValueNameBean>>>switchThread());
        } else {
            return ApiEngine.getInstance().getApiService().getGradeList(access_token, school_id).compose(RxSchedulers.<BaseBean<List<ValueNameBean>>>switchThread());
        }
    }

    @Override
    public Observable<BaseBean<List<ValueNameBean>>> getSchoolList(String access_token) {
        return ApiEngine.getInstance().getApiService().getSchoolList(access_token).compose(RxSchedulers.<BaseBean<List<ValueNameBean>>>switchThread());
    }

    /**
     * num is an int here, whereas ChooseLabelModel.getLabelList sends its count as a String.
     */
    @Override
    public Observable<BaseBean<List<String>>> getTags(String access_token, String content, int num) {
        return ApiEngine.getInstance().getApiService().getTags(access_token, content, num).compose(RxSchedulers.<BaseBean<List<String>>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> addFeedBack(String access_token, String content) {
        return ApiEngine.getInstance().getApiService().addFeedBack(access_token, content).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * type is sent as a String together with id and content, and no mapping of type values happens
     * here.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addRecommend(String access_token, String id, String content, String type) {
        return ApiEngine.getInstance().getApiService().addRecommend(access_token, id, content, type).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * Passes the caller-supplied url through with both tokens unchanged. It emits a bare
     * RefTokenBean rather than a BaseBean wrapper.
     */
    @Override
    public Observable<RefTokenBean> refAccessToken(String url, String access_token, String refresh_token) {
        return ApiEngine.getInstance().getApiService().refAccessToken(url, access_token, refresh_token).compose(RxSchedulers.<RefTokenBean>switchThread());
    }
}
