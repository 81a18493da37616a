/*
 * Defines the contract for questions and answers. The model creates a question, lists questions by
 * subject for everyone or for the current user, and loads a question's detail. It also adds
 * answers, lists and loads them, applies actions to them, and lists the user's answers and
 * question collection, each returning an Observable of BaseBean. addAnswer and addQuestion both
 * accept a map of OkHttp RequestBody parts next to their text fields. The presenter mirrors every
 * model method with a void method. Only onSucceed is declared to carry results back.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.QuestionBean;
import com.dalvolor.teacher.bean.ResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 发布问题，布置问答，
 */

public interface QuestionAnswerContract {

    interface Model extends BaseModel {
        /**
         * labels is a single String, not a list. A questionId is passed alongside the new
         * question's fields, and map carries RequestBody parts keyed by string.
         */
        Observable<BaseBean<ResultBean>> addQuestion(String userId, String subjectId, String gradeId, String title,
                                             String description, String labels, String questionId,
                                             Map<String, RequestBody> map);

        /**
         * This signature is identical to getSubjectMyQuestionList's; only the method name
         * separates all questions from the user's own.
         */
        Observable<BaseBean<List<QuestionBean>>> getSubjectQuestionList(String userId, String subjectId,
                                                              int currentPageNum, int countPerPage);

        Observable<BaseBean<List<QuestionBean>>> getSubjectMyQuestionList(String userId, String subjectId,
                                                                  int currentPageNum, int countPerPage);
        /**
         * A question is loaded by questionId, with teacherId passed in addition to userId.
         */
        Observable<BaseBean<QuestionBean>> getQuestionDetail(String userId, String questionId, String teacherId);

        //添加回答
        Observable<BaseBean<ResultBean>> addAnswer(String userId, String questionId, String answer,
                                                              Map<String, RequestBody> map);
        /**
         * Answers are paged with int page number and page size.
         */
        Observable<BaseBean<List<AnswerBean>>> getQuestionAnswerList(String userId, String questionId,
                                                                              int currentPageNum,
                                                                              int countPerPage);
        /**
         * This signature is identical to AnswerDetailContract.Model.getAnswerDetail.
         */
        Observable<BaseBean<AnswerBean>> getAnswerDetail(String userId, String answerId, String questionId);
        /**
         * The action is chosen by the operateType string, with the same signature as in
         * AnswerDetailContract.Model.
         */
        Observable<BaseBean<ResultBean>> setAnswerAction(String userId, String answerId, String operateType);

        //我的问答
        Observable<BaseBean<List<AnswerBean>>> getSubjectMyAnswerList(String userId, String subjectId, int currentPageNum,
                                                                      int countPerPage);

        //我的收藏
        Observable<BaseBean<List<QuestionBean>>> getMyQuestionCollectionList(String userId, int currentPageNum,
                                                                             int countPerPage);
    }

    /**
     * onSucceed is the sole callback, so every presenter call in this contract reports through it.
     */
    interface View<T> extends BaseView {
        void onSucceed(T result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void addQuestion(String userId, String subjectId, String gradeId, String title,
                                             String description, String labels, String questionId,
                                             Map<String, RequestBody> map);
        public abstract void getSubjectQuestionList(String userId, String subjectId, int currentPageNum,
                                                    int countPerPage);
        public abstract void getSubjectMyQuestionList(String userId, String subjectId, int currentPageNum,
                                                      int countPerPage);
        public abstract void getQuestionDetail(String userId, String questionId, String teacherId);
        /**
         * answer text and a map of RequestBody parts are passed together for one questionId.
         */
        public abstract void addAnswer(String userId, String questionId, String answer,
                                                   Map<String, RequestBody> map);
        public abstract void getQuestionAnswerList(String userId, String questionId, int currentPageNum,
                                                   int countPerPage);
        public abstract void getAnswerDetail(String userId, String answerId, String questionId);
        public abstract void setAnswerAction(String userId, String answerId, String operateType);

        /**
         * This is filtered by subject, and its results are AnswerBean items rather than
         * QuestionBean.
         */
        public abstract void getSubjectMyAnswerList(String userId, String subjectId, int currentPageNum,
                                                    int countPerPage);

        /**
         * This takes no subjectId; the collection is paged per user only.
         */
        public abstract void getMyQuestionCollectionList(String userId, int currentPageNum,
                                                         int countPerPage);
    }
}
