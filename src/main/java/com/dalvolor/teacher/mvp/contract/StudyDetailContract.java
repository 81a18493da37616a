/*
 * Handles a single research-study entry. The Model fetches the entry's detail, pages its comments
 * with String paging values, and adds or removes a like. Each call returns an rx Observable of a
 * BaseBean wrapper. The Presenter declares one abstract request per Model call, and the View
 * offers four success callbacks.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.ResultBean;

import java.util.List;

import rx.Observable;

public interface StudyDetailContract {
    /**
     * 教研活动
     */
    interface Model extends BaseModel {

        /**
         * The Model takes token, account id, then study id, while the Presenter's getCommentList
         * takes study id before user id, so arguments must be mapped by name.
         */
        Observable<BaseBean<List<CommentBean>>>
        getCommentList(String access_token, String accountId, String studyId, String pageNum, String pageSize);

        Observable<BaseBean<ActivityStudyBean>>
        getResearchStudyDetail(String accessToken, String studyId, String userId);

        /**
         * addLike and delLike take the same three Strings in the same order as the Presenter's
         * like methods.
         */
        Observable<BaseBean<ResultBean>>
        addLike(String accessToken, String studyId, String userId);

        Observable<BaseBean<ResultBean>>
        delLike(String accessToken, String studyId, String userId);

    }

    interface View<T> extends BaseView {
        void onSucceed(T t);

        void onCommentListSucceed(T t);

        void onAddLikeSucceed(T t);

        void onDelLikeSucceed(T t);

    }

    /**
     * 教研活动
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCommentList(String accessToken, String studyId, String userId, String pageNum, String pageSize);

        /**
         * 教研活动详情
         *
         * @param accessToken access_token
         * @param studyId     活动id
         */
        public abstract void getResearchStudyDetail(String accessToken, String studyId, String userId);

        /**
         * 点赞
         *
         * @param accessToken access_token
         * @param studyId     活动id
         */
        public abstract void addLike(String accessToken, String studyId, String userId);

        /**
         * 取消点赞
         *
         * @param accessToken access_token
         * @param studyId     活动id
         */
        public abstract void delLike(String accessToken, String studyId, String userId);


    }


}
