/*
 * Collects the shared remote operations behind one Model. These cover login and token refresh,
 * feedback, school, grade, class and subject lookups, tags, comments, recommendations and likes.
 * Login returns a User, and token refresh returns a RefTokenBean; every other call wraps its
 * result in BaseBean. The presenter mirrors each model method as a void method. The View's single
 * onSucceed callback is the only path back for all of them.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.RefTokenBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.bean.SubjectBean;
import com.dalvolor.login.User;
import com.dalvolor.teacher.bean.ValueNameBean;

import java.util.List;

import rx.Observable;

/**
 * 公共
 * 1，登录相关
 * 2，我的反馈
 * 3，课程评论
 * 4，推荐，点赞
 */

public interface PublicContract {

    interface Model extends BaseModel {
        /**
         * Returns an Observable of User directly, not one wrapped in BaseBean.
         */
        Observable<User> userLogin(String mobile, String password, String registrationId, String role, String appId);
        /**
         * Both the refresh and the current access token are passed, and a bare RefTokenBean comes
         * back.
         */
        Observable<RefTokenBean> refAccessToken(String userId, String refreshToken, String accessToken);
        Observable<BaseBean<ResultBean>> addFeedBack(String userId, String content);
        Observable<BaseBean<List<ValueNameBean>>> getSchoolList(String userId);
        /**
         * Grades are scoped by school and course.
         */
        Observable<BaseBean<List<ValueNameBean>>> getGradeList(String userId, String schoolId, String courseId);
        Observable<BaseBean<List<SubjectBean>>> getSubjectListByClass(String userId, String schoolId);
        Observable<BaseBean<List<SubjectBean>>> getSubjectList(String userId, String phaseId);
        Observable<BaseBean<List<String>>> getTags(String userId, String courseId, int type);

        /**
         * This narrows getGradeList by also taking gradeId.
         */
        Observable<BaseBean<List<ValueNameBean>>> getClassList(String userId, String schoolId, String courseId,
                                                               String gradeId);

        //课程评论
        Observable<BaseBean<ResultBean>> addComment(String userId, String type, String postId, String content,
                                                    String parentId);
        /**
         * Paging arguments are Strings. AnswerDetailContract.Model declares this exact signature.
         */
        Observable<BaseBean<List<CommentBean>>> getCommentList(String userId, String courseId, String postId,
                                                               String currentPageNum, String countPerPage);

        //推荐，点赞
        Observable<BaseBean<ResultBean>> addRecommend(String userId, String recommendType, String relationId, String type);
        /**
         * The by and id pair selects the liked target; delLike takes the same three values.
         */
        Observable<BaseBean<ResultBean>> addLike(String by, String id, String userId);
        Observable<BaseBean<ResultBean>> delLike(String by, String id, String userId);
    }

    /**
     * Every presenter call here shares this one callback.
     */
    interface View<T> extends BaseView {
        void onSucceed(T result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void userLogin(String mobile, String password, String registrationId, String role, String appId);
        public abstract void refAccessToken(String userId, String refreshToken, String accessToken);
        public abstract void addFeedBack(String userId, String content);
        public abstract void getSchoolList(String userId);
        public abstract void getGradeList(String userId, String schoolId, String courseId);
        public abstract void getSubjectListByClass(String userId, String schoolId);
        public abstract void getSubjectList(String userId, String phaseId);
        public abstract void getTags(String userId, String courseId, int type);

        public abstract void getClassList(String userId, String schoolId, String courseId,
                                          String gradeId);

        /**
         * The model's addComment names its fourth parameter content; the value is passed by
         * position, so the order must match.
         */
        public abstract void addComment(String userId, String type, String postId, String context,
                                        String parentId);
        public abstract void getCommentList(String userId, String courseId, String postId, String currentPageNum,
                                            String countPerPage);

        /**
         * Takes recommendType, relationId and type as separate strings.
         */
        public abstract void addRecommend(String userId, String recommendType, String relationId, String type);
        public abstract void addLike(String by, String id, String userId);
        public abstract void delLike(String by, String id, String userId);
    }
}
