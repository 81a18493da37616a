/*
 * Defines the contract for the homework screen. The model lists the user's classes, pages through
 * homework for one class, and loads a single homework item. The presenter mirrors these three
 * calls with void methods, and each has its own view callback.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ClassBean;
import com.dalvolor.teacher.bean.HomeWorkBean;

import java.util.List;

import rx.Observable;

/**
 * 布置作业
 *
 */

public interface HomeWorkContract {

    interface Model extends BaseModel {
        Observable<BaseBean<List<ClassBean>>> getMyClassList(String userId);
        /**
         * Paging uses int currentPageNum and countPerPage, unlike the String paging in other
         * contracts.
         */
        Observable<BaseBean<List<HomeWorkBean>>> getHomeWorkListByClass(String userId, String classId,
                                                                         int currentPageNum, int countPerPage);
        /**
         * A single item is addressed by courseHomeworkId alone, without classId.
         */
        Observable<BaseBean<HomeWorkBean>> getHomeWorkDetail(String userId, String courseHomeworkId);
    }

    interface View<T> extends BaseView {
        void onGetClassSuccessd(T result);
        void onGetHomeWorkSuccessd(T result);
        void onGetHomeWorkDetailSuccessd(T result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getMyClassList(String userId);
        public abstract void getHomeWorkListByClass(String userId, String classId, int currentPageNum,
                                                    int countPerPage);
        public abstract void getHomeWorkDetail(String userId, String courseHomeworkId);
    }
}
