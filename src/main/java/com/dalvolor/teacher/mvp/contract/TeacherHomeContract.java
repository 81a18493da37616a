/*
 * Loads a teacher's home data from an account id alone, with no access token, as a
 * BaseBean-wrapped TeacherHomeBean Observable; the Presenter mirrors the call and the View gets
 * the result through onSucceed.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.TeacherHomeBean;

public interface TeacherHomeContract {
    interface Model extends BaseModel {

        rx.Observable<BaseBean<TeacherHomeBean>>
        getTeacherHomeInfo(String accountId);


    }

    interface View<T> extends BaseView {
        void onSucceed(T t);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * @param accountId 用户id
         */
        public abstract void getTeacherHomeInfo(String accountId);
    }
}
