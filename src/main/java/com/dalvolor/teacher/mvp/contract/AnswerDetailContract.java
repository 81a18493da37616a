/*
 * Defines the contract for an answer detail screen. The model fetches one answer by answer and
 * question id, applies an action to it, and pages through its comments. The presenter mirrors
 * these three calls as void methods. The view splits the results across four callbacks: detail,
 * against, agree and comment list.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResultBean;

import java.util.List;

import rx.Observable;

/**
 * 问答详情
 */

public interface AnswerDetailContract {

    interface Model extends BaseModel {
        Observable<BaseBean<AnswerBean>> getAnswerDetail(String userId, String answerId, String questionId);
        /**
         * There is one model method for answer actions, selected by the operateType string, while
         * the View declares separate callbacks for the against and agree outcomes.
         */
        Observable<BaseBean<ResultBean>> setAnswerAction(String userId, String answerId, String operateType);
        /**
         * Paging arguments here are Strings, and courseId precedes postId. PublicContract.Model
         * declares getCommentList with this exact signature.
         */
        Observable<BaseBean<List<CommentBean>>> getCommentList(String userId, String courseId,
                                                               String postId, String currentPageNum, String countPerPage);
    }

    interface View<T> extends BaseView {
        void onAnserDetailSucceed(T result);
        void onAnserAgainstSucceed(T result);
        void onAnserAgreeSucceed(T result);
        void onGetCommentSucceed(T result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getAnswerDetail(String userId, String answerId, String questionId);
        public abstract void setAnswerAction(String userId, String answerId, String operateType);
        public abstract void getCommentList(String userId, String courseId,
                                            String postId, String currentPageNum, String countPerPage);
    }
}
