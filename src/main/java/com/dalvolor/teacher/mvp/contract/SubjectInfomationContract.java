/*
 * Supplies subject information. The Model lists the information types for a stage and returns two
 * lists of information items filtered by stage, subject and summary type, each as an rx Observable
 * of a BaseBean-wrapped list. The Presenter mirrors each call, and all three results reach the
 * View through onSucceed.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.InformationListBean;
import com.dalvolor.teacher.bean.SubjectInfomationTypeBean;

import java.util.List;

public interface SubjectInfomationContract {
    interface Model extends BaseModel {

        rx.Observable<BaseBean<List<SubjectInfomationTypeBean>>>
        getSubjectInfomationType(String accessToken, String stageId);

        rx.Observable<BaseBean<List<InformationListBean>>>
        getInfomationList(String accessToken, String stage, String subjectId, String summaryTypeId);

        /**
         * Shares getInfomationList's arguments and result type exactly, so only the method called
         * tells the two requests apart.
         */
        rx.Observable<BaseBean<List<InformationListBean>>>
        getAllInfomationList(String accessToken, String stage, String subjectId, String summaryTypeId);

    }

    interface View<T> extends BaseView {
        void onSucceed(T t);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getSubjectInfomationType(String accessToken, String stageId);

        public abstract void getInfomationList(String accessToken, String stage, String subjectId, String summaryTypeId);

        public abstract void getAllInfomationList(String accessToken, String stage, String subjectId, String summaryTypeId);

    }
}
