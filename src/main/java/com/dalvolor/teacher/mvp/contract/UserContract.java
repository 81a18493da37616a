/*
 * Logs a user in from a type string and a token; unlike the other contracts, the Model's
 * Observable carries a bare User with no BaseBean wrapper, and the View is not generic.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.login.User;

/**
 * Function：用户账户登录
 */
public interface UserContract {
    //用户账户登录
    interface Model extends BaseModel {

        rx.Observable<User> userLogin(String mType, String token);

    }

    interface View extends BaseView {

        void onSucceed(User user);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void userLogin(String mType, String token);
    }
}
