/*
 * Defines the contract for choosing labels. The model returns the labels for a subject and stage
 * as plain strings, and the presenter's void method hands its result back through the single
 * onSucceed callback.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;

import java.util.List;

import rx.Observable;

/**
 * 选择标签
 */

public interface ChooseLabelContract {

    interface Model extends BaseModel {
        /**
         * The result is a bare list of Strings, not beans, so each label is just its text.
         */
        Observable<BaseBean<List<String>>> getLabelList(String userId, String subjectId, String stageId);
    }

    interface View<T> extends BaseView {
        void onSucceed(T result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getLabelList(String userId, String subjectId, String stageId);
    }
}
