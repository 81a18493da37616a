/*
 * Covers teaching-research activities. The Model pages activities filtered by user, subject and
 * grade, lists research types, pages the study entries under one activity, and uploads a new study
 * entry. The Presenter mirrors each call as an abstract method. Results of every request reach the
 * View through the same onSucceed method.
 */
package com.dalvolor.teacher.mvp.contract;

import com.dalvolor.teacher.base.BaseModel;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.base.BaseView;
import com.dalvolor.teacher.bean.ActivityStudyBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResearchActivityBean;
import com.dalvolor.teacher.bean.ResourceTypeBean;
import com.dalvolor.teacher.bean.ResultBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Function：教研活动
 */
public interface ResearchContract {
    interface Model extends BaseModel {

        rx.Observable<BaseBean<List<ResearchActivityBean>>>
        getResearchActivityList(String accessToken, String userId, String subjectId, String gradeId, int pageNum, int pageSize);

        rx.Observable<BaseBean<List<ResourceTypeBean>>>
        getResearchTypeList(String accessToken);

        rx.Observable<BaseBean<List<ActivityStudyBean>>>
        getResearchStudyList(String accessToken, String researchId, int pageNum, int pageSize);

        /**
         * avatar is a map of okhttp RequestBody values, so parts travel as prebuilt bodies rather
         * than as plain strings like title and researchId.
         */
        rx.Observable<BaseBean<ResultBean>>
        addActivityStudy(String accountId, String accessToken, String researchId, String title, Map<String, RequestBody> avatar);

    }

    interface View<T> extends BaseView {
        void onSucceed(T t);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The Presenter names the page argument page where the Model says pageNum; both are ints.
         */
        public abstract void getResearchActivityList(String accessToken, String userId, String subjectId, String gradeId, int page, int pageSize);

        public abstract void getResearchTypeList(String accessToken);

        public abstract void getResearchStudyList(String accessToken, String researchId, int pageNum, int pageSize);

        public abstract void addActivityStudy(String accountId, String accessToken, String researchId, String title, Map<String, RequestBody> avatar);
    }


}
