/*
 * Backs the question-detail screen. The Model fetches a question, pages its answers, and adds or
 * removes a collection. Each of those calls returns an rx Observable of a BaseBean wrapper. The
 * Presenter declares a matching abstract request for each call, and the View has its own success
 * callback per request.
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

import retrofit2.http.Field;

/**
 * Function：问题详情
 */
public interface QuestionDetailContract {
    interface Model extends BaseModel {
        rx.Observable<BaseBean<QuestionBean>>
        getQuestionDetail(String accessToken, String accountId, String questionId);

        /**
         * Paging here uses int pageNum and pageSize, while the comment-list contracts page with
         * Strings.
         */
        rx.Observable<BaseBean<List<AnswerBean>>>
        getQuestionAnswerList(String accessToken, String questionId, int pageNum, int pageSize);

        rx.Observable<BaseBean<ResultBean>>
        addCollection(String accessToken, String questionId, String type);

        rx.Observable<BaseBean<ResultBean>> delCollection(
                @Field("access_token") String access_token,
                @Field("id") String id,
                @Field("type") String type
        );
    }

    interface View<T> extends BaseView {

        void onGetQuestionSucceed(T t);

        void onGetAnswerSucceed(T t);

        void onCollectionSucceed(T t);

        void onCancelCollectionSucceed(T t);

    }

    /**
     * Because this binds the raw View type, the compiler does not check the T that each View
     * callback receives.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getQuestionDetail(String accessToken, String accountId, String questionId);

        public abstract void getQuestionAnswerList(String accessToken, String questionId, int pageNum, int pageSize);

        public abstract void addCollection(String accessToken, String questionId, String type);

        public abstract void delCollection(@Field("access_token") String accessToken, @Field("id") String questionId,
                                           @Field("type") String type);
    }
}
