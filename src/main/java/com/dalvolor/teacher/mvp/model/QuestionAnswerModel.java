/*
 * Wraps each question-and-answer endpoint of the API service as an RxJava Observable for a
 * presenter. Every method follows one path: get the service through
 * ApiEngine.getInstance().getApiService(), call the endpoint of the same name with the arguments
 * in the same order, and compose the result with RxSchedulers.switchThread(). No state is kept
 * between calls, since the token and ids travel with each call. Nothing here subscribes, so the
 * caller decides when each returned Observable runs and handles its errors.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.AnswerBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.QuestionBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.QuestionAnswerContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Extended by QuestionDetailModel, so changing a signature here also changes that model.
 */
public class QuestionAnswerModel extends PublicModel implements QuestionAnswerContract.Model {

    /**
     * page_size and page are forwarded unchanged as ints, so rules such as whether paging starts
     * at 0 or 1 are set outside this class.
     */
    @Override
    public Observable<BaseBean<List<QuestionBean>>> getSubjectQuestionList(String access_token, String subject_code, int page_size, int page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getSubjectQuestionList(access_token, subject_code, page_size, page)
                .compose(RxSchedulers.<BaseBean<List<QuestionBean>>>switchThread());
    }

    /**
     * Has the same paging shape as the question list but yields AnswerBean elements, with the user
     * known only through access_token.
     */
    @Override
    public Observable<BaseBean<List<AnswerBean>>> getSubjectMyAnswerList(String access_token, String subject_code, int page_size, int page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getSubjectMyAnswerList(access_token, subject_code, page_size, page)
                .compose(RxSchedulers.<BaseBean<List<AnswerBean>>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<QuestionBean>>> getSubjectMyQuestionList(String access_token, String subject_code, int page_size, int page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getSubjectMyQuestionList(access_token, subject_code, page_size, page)
                .compose(RxSchedulers.<BaseBean<List<QuestionBean>>>switchThread());
    }

    /**
     * smester_code follows subject_code and precedes grade_code. All of these are Strings, so a
     * swapped argument still compiles. file_params holds RequestBody parts built by the caller and
     * is handed on without checks.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addQuestion(String access_token, String subject_code, String smester_code, String grade_code, String title, String content, String tags, Map<String, RequestBody> file_params) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .addQuestion(access_token, subject_code, smester_code, grade_code, title, content, tags, file_params)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> addAnswer(String access_token, String question_id, String content, Map<String, RequestBody> file_params) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .addAnswer(access_token, question_id, content, file_params)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * time is forwarded as a String with no formatting here, so the caller must supply it in the
     * expected form.
     */
    @Override
    public Observable<BaseBean<AnswerBean>> getAnswerDetail(String access_token, String answer_id, String time) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getAnswerDetail(access_token, answer_id, time)
                .compose(RxSchedulers.<BaseBean<AnswerBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<QuestionBean>> getQuestionDetail(String access_token, String question_id, String time) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getQuestionDetail(access_token, question_id, time)
                .compose(RxSchedulers.<BaseBean<QuestionBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<List<AnswerBean>>> getQuestionAnswerList(String access_token, String question_id, int page_size, int page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getQuestionAnswerList(access_token, question_id, page_size, page)
                .compose(RxSchedulers.<BaseBean<List<AnswerBean>>>switchThread());
    }

    /**
     * action is passed through as a plain String, and this class checks no allowed values.
     */
    @Override
    public Observable<BaseBean<ResultBean>> setAnswerAction(String access_token, String answer_id, String action) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .setAnswerAction(access_token, answer_id, action)
                .compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    /**
     * Unlike the other question lists, this one takes no subject_code.
     */
    @Override
    public Observable<BaseBean<List<QuestionBean>>> getMyQuestionCollectionList(String access_token, int page_size, int page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getMyQuestionCollectionList(access_token, page_size, page)
                .compose(RxSchedulers.<BaseBean<List<QuestionBean>>>switchThread());
    }
}
