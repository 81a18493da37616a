/*
 * Fetches one user's contact details by account id and access token as a BaseBean-wrapped
 * UserContactBean Observable; the Presenter mirrors the single Model call and the View gets the
 * result through onSucceed.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.UserContactBean;

/**
 * Function：用户联系方式
 */
public interface UserContactContract {
    //获取用户联系方式
    interface Model extends BaseModel {
        rx.Observable<BaseBean<UserContactBean>> getContactById(String accessToken, String accountId);
    }

    interface View<T> extends BaseView {
        void onSucceed(T t);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getContactById(String accessToken, String accountId);
    }
}
