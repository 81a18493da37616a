/*
 * Narrows the resource contract for the node screen. The Model reuses every ResourceContract.Model
 * call unchanged, while the Presenter exposes only the resource-type and grade lookups, and the
 * View has a separate success callback for each.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;

public interface ResourceNodeContract {
    interface Model extends ResourceContract.Model {


    }

    interface View<T> extends BaseView {

        void onGetTypeSucceed(T t);

        void onGetGradeSucceed(T t);


    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * @param access_token 身份验证凭证
         */
        public abstract void getResourceTypeList(String access_token);

        /**
         * @param access_token 身份验证凭证
         * @param accountId    用户id
         * @param stageId      教学学段id
         * @param subjectId    学科id
         */
        public abstract void getGradeList(String access_token, String accountId, String stageId, String subjectId);

    }

}
