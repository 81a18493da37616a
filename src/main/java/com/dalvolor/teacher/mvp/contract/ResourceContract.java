/*
 * Serves teaching resources. Its Model covers resource lists (filtered, uploaded, downloaded,
 * favourited and searched), one resource's detail, scoring, collection, comments, and the lookup
 * lists for subjects, versions, grades, resource types and resource nodes. Every Model call
 * returns an rx Observable of a BaseBean wrapper. The Presenter declares an abstract void request
 * per call, and the View gets results through onSucceed. ResourceDetailContract and
 * ResourceNodeContract extend this Model, so a signature change here reaches both.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.bean.ResourceNodeBean;
import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.teacher.bean.VersionBean;

import java.util.List;

public interface ResourceContract {
    interface Model extends BaseModel {

        /**
         * Every filter and both paging values are Strings here, while the per-user lists below
         * page with ints.
         */
        rx.Observable<BaseBean<List<ResourceBean>>>
        getResourceList(String accessToken, String stageId, String subjectId, String type,
                        String versionId, String gradeId,
                        String keyword, String pageNum, String pageSize);

        /**
         * The upload, download and favourite lists share one signature: a user id plus int page
         * number and page size.
         */
        rx.Observable<BaseBean<List<ResourceBean>>>
        getMyUpLoadResourceList(String accessToken, String userId, int pageNum, int pageSize);

        rx.Observable<BaseBean<List<ResourceBean>>>
        getMyDownloadResourceList(String accessToken, String userId, int pageNum, int pageSize);

        rx.Observable<BaseBean<List<ResourceBean>>>
        getMyFavResourceList(String accessToken, String userId, int pageNum, int pageSize);

        rx.Observable<BaseBean<ResourceBean>>
        getResourceDetail(String accessToken, String resourceId, String userId);

        /**
         * score is an int, whereas addComment takes its grade as a String.
         */
        rx.Observable<BaseBean<ResultBean>>
        scoreResource(String accessToken, String resourceId, int score);

        /**
         * The collection calls take an account id and a resource id with no access token, unlike
         * most Model calls here.
         */
        rx.Observable<BaseBean<ResultBean>>
        addCollection(String accountId, String resourceId);

        rx.Observable<BaseBean<ResultBean>>
        delCollection(String accountId, String resourceId);

        rx.Observable<BaseBean<List<CommentBean>>>
        getCommentList(String access_token, String accountId, String resourceId, String pageNum, String pageSize);

        rx.Observable<BaseBean<ResultBean>>
        addComment(String access_token, String accountId, String resourceId, String content, String grade);

        rx.Observable<BaseBean<List<SubjectBean>>>
        getSubjectList(String accessToken, String stageId);

        /**
         * Takes subjectId before stageId, the reverse of the stage-then-subject order used by
         * getGradeList and getResourceNodeList.
         */
        rx.Observable<BaseBean<List<VersionBean>>>
        getSubjectVersionList(String accessToken, String subjectId, String stageId);

        rx.Observable<BaseBean<List<ResourceTypeBean>>>
        getResourceTypeList(String access_token);

        rx.Observable<BaseBean<List<ResourceNodeBean>>>
        getResourceNodeList(String access_token, String accountId, String stageId, String subjectId, String versionId);

        /**
         * Grades come back as VersionBean lists, the same bean type used for subject versions.
         */
        rx.Observable<BaseBean<List<VersionBean>>>
        getGradeList(String access_token, String accountId, String stageId, String subjectId);

        rx.Observable<BaseBean<List<ResourceBean>>>
        getSearchResourceList(String access_token, String stageId, String subjectId, String accountId, String keyword);

    }

    /**
     * This is the View's only success callback, so results of every Presenter request in this
     * contract share it.
     */
    interface View<T> extends BaseView {
        void onSucceed(T t);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * @param accessToken 身份验证凭证
         * @param userId      用户id
         * @param pageNum     页数
         * @param pageSize    该页条数
         */
        public abstract void getMyUpLoadResourceList(String accessToken, String userId, int pageNum, int pageSize);

        /**
         * @param accessToken 身份验证凭证
         * @param userId      用户id
         * @param pageNum     页数
         * @param pageSize    该页条数
         */
        public abstract void getMyDownloadResourceList(String accessToken, String userId, int pageNum, int pageSize);

        /**
         * @param accessToken 身份验证凭证
         * @param userId      用户id
         * @param pageNum     页数
         * @param pageSize    该页条数
         */
        public abstract void getMyFavResourceList(String accessToken, String userId, int pageNum, int pageSize);

        /**
         * @param accessToken 身份验证凭证
         * @param resourceId  资源id
         * @param userId      用户id
         */
        public abstract void getResourceDetail(String accessToken, String resourceId, String userId);

        /**
         * @param accessToken 身份验证凭证
         * @param resourceId  资源id
         * @param grade       评分
         */
        public abstract void scoreResource(String accessToken, String resourceId, int grade);

        /**
         * @param accessToken 身份验证凭证
         * @param resourceId  资源id
         */
        public abstract void addCollection(String accessToken, String resourceId);

        /**
         * @param accessToken 身份验证凭证
         * @param resourceId  资源id
         */
        public abstract void delCollection(String accessToken, String resourceId);

        /**
         * @param access_token
         * @param accountId    用户id
         * @param resourceId   资源id
         * @param pageNum      页数
         * @param pageSize     该页条数
         */
        public abstract void getCommentList(String access_token, String accountId, String resourceId, String pageNum, String pageSize);

        /**
         * @param access_token
         * @param accountId    用户id
         * @param resourceId   资源id
         * @param content      内容
         * @param grade        评分
         */
        public abstract void addComment(String access_token, String accountId, String resourceId, String content, String grade);

        /**
         * @param accessToken 身份验证凭证
         * @param stageId     教学学段id
         */
        public abstract void getSubjectList(String accessToken, String stageId);

        /**
         * @param access_token 身份验证凭证
         * @param accountId    用户id
         * @param stageId      教学学段id
         * @param subjectId    学科id
         * @param versionId    版本id
         */
        public abstract void getResourceNodeList(String access_token, String accountId, String stageId, String subjectId, String versionId);

        /**
         * @param access_token 身份验证凭证
         */
        public abstract void getResourceTypeList(String access_token);

        /**
         * Matches the Model's getGradeList argument order exactly: token, account, stage, subject.
         */
        public abstract void getGradeList(String access_token, String accountId, String stageId, String subjectId);

        /**
         * Same argument order as the Model: subjectId before stageId.
         */
        public abstract void getSubjectVersionList(String accessToken, String subjectId, String stageId);

        /**
         * The Presenter orders filters as stageId, subjectId, gradeId, versionId, typeId, whereas
         * the Model takes stageId, subjectId, type, versionId, gradeId. Passing them by position
         * would swap grade and type. For example, gradeId "g" and typeId "t" must reach the Model
         * as type "t" and gradeId "g".
         */
        public abstract void getResourceList(String access_token, String stageId, String subjectId, String gradeId,
                                             String versionId, String typeId, String keyword, String pageNum, String pageSize);

        /**
         * Here accountId comes right after the token, while the Model's getSearchResourceList
         * takes it after stageId and subjectId. Arguments must therefore be mapped by name, not by
         * position.
         */
        public abstract void getSearchResourceList(String access_token, String accountId, String stageId, String subjectId, String keyword);
    }


}
