/*
 * Records a resource download by sending a resource id with an access token and yielding a
 * BaseBean-wrapped ResultBean Observable; the Presenter mirrors that single call and the View
 * learns of success through onSucceed.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;

/**
 * Function：添加资源下载记录
 */
public interface UpdateDownloadLogContract {
    //添加资源下载记录
    interface Model extends BaseModel {

        rx.Observable<BaseBean<ResultBean>>
        addDownLoadLog(String accessToken, String resourceId);

    }

    interface View<T> extends BaseView {

        void onSucceed(T t);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void addDownLoadLog(String accessToken, String resourceId);
    }
}
