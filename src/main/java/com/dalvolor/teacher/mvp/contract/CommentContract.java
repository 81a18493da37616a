/*
 * Defines the contract for commenting and scoring. Its Model builds on ResourceContract.Model and
 * adds activity scoring. The presenter covers adding a comment, scoring a resource or an activity,
 * and listing comments. The view receives separate callbacks for a comment, a resource score and
 * an activity score.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;

import rx.Observable;

/**
 * 评论
 *
 */

public interface CommentContract {

    /**
     * Inherits everything ResourceContract.Model declares and adds only scoreActivity, so any
     * implementation must satisfy both.
     */
    interface Model extends ResourceContract.Model {
        Observable<BaseBean<ResultBean>> scoreActivity(String userId, String activityId, int score);
    }

    interface View<T> extends BaseView {
        void onCommentSucceed(T result);
        void onScoreResourceSucceed(T result);
        void onScoreActivitySucceed(T result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void addComment(String userId, String type, String postId, String contact, String commentId);
        public abstract void scoreResource(String userId, String resourceId, int score);
        public abstract void scoreActivity(String userId, String activityId, int score);
        /**
         * This takes type last and has no courseId, an argument order unlike PublicContract's
         * getCommentList, which takes courseId before postId.
         */
        public abstract void getCommentList(String userId, String postId, String currentPageNum, String countPerPage,
                                            String type);
    }
}
