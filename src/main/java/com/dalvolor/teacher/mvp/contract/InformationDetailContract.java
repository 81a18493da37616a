/*
 * Defines the contract for an information detail screen. The model loads an item by id, adds or
 * removes a like, and pages its comments. The presenter mirrors all four calls with void methods,
 * and the view provides one callback per outcome.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.InfomationBean;
import com.dalvolor.teacher.bean.ResultBean;

import java.util.List;

import rx.Observable;

/**
 * 资讯详情
 */
public interface InformationDetailContract {

    interface Model extends BaseModel {
        /**
         * This takes id, account and userId in that order, which differs from the by, id, userId
         * order used by the like and comment calls.
         */
        Observable<BaseBean<InfomationBean>> getInfoemationDetail(String id, String account, String userId);
        /**
         * addLike and delLike share the parameters (by, id, userId), matching
         * PublicContract.Model's like methods.
         */
        Observable<BaseBean<ResultBean>> addLike(String by, String id, String userId);
        Observable<BaseBean<ResultBean>> delLike(String by, String id, String userId);
        /**
         * by, id and userId identify the target, and page and pagesize are Strings.
         */
        Observable<BaseBean<List<CommentBean>>> getCommentList(String by, String id, String userId,
                                                               String page, String pagesize);
    }

    interface View<T> extends BaseView {
        void onSucceed(T result);
        void onAddLikeSucceed(T result);
        void onDelLikeSucceed(T result);
        void onCommentListSucceed(T result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getInfoemationDetail(String id, String account, String userId);
        public abstract void addLike(String by, String id, String userId);
        public abstract void delLike(String by, String id, String userId);
        public abstract void getCommentList(String by, String id, String userId,
                                            String page, String pagesize);
    }
}
