package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;

public interface ResourceDetailContract {
    interface Model extends ResourceContract.Model {


    }

    interface View<T> extends BaseView {

        void onGetResouceSucceed(T t);

        void onGetResouceCommentSucceed(T t);

        void onCollectionResouceSucceed(T t);

        void onDelCollectionResouceSucceed(T t);


    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * @param access_token 身份验证凭证
         * @param resourceId   资源id
         * @param userId       用户id
         */
        public abstract void getResourceDetail(String access_token, String resourceId, String userId);

        /**
         * @param access_token
         * @param resourceId   资源id
         * @param type
         * @param pageNum      页数
         * @param pageSize     该页条数
         */
        public abstract void getCommentList(String access_token, String resourceId, String type, String pageNum, String pageSize);

        /**
         * @param access_token 身份验证凭证
         * @param resourceId   资源id
         */
        public abstract void addCollection(String access_token, String resourceId);

        /**
         * @param access_token 身份验证凭证
         * @param resourceId   资源id
         */
        public abstract void delCollection(String access_token, String resourceId);

    }

}
