/*
 * Loads subject information: the categories for a subject, and the entries either in one category
 * or across a whole subject. Each call returns an Observable from the API service composed with
 * RxSchedulers.switchThread(). No state is kept, and each call carries its own token and keys.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.InformationListBean;
import com.dalvolor.teacher.bean.SubjectInfomationTypeBean;
import com.dalvolor.teacher.mvp.contract.SubjectInfomationContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class SubjectInfomationModel implements SubjectInfomationContract.Model {

    /**
     * xk is forwarded unchanged after the token.
     */
    @Override
    public Observable<BaseBean<List<SubjectInfomationTypeBean>>> getSubjectInfomationType(String access_token, String xk) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getSubjectInfomationType(access_token,xk)
                .compose(RxSchedulers.<BaseBean<List<SubjectInfomationTypeBean>>>switchThread());
    }

    /**
     * Takes entries for one category id. page_size and page are Strings here, unlike the int
     * paging in the question and research models.
     */
    @Override
    public Observable<BaseBean<List<InformationListBean>>> getInfomationList(String access_token, String id, String page_size, String page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getInfomationList(access_token,id,page_size,page)
                .compose(RxSchedulers.<BaseBean<List<InformationListBean>>>switchThread());
    }

    /**
     * Uses the same String paging but is keyed by subject_code instead of a category id.
     */
    @Override
    public Observable<BaseBean<List<InformationListBean>>> getAllInfomationList(String access_token, String subject_code, String page_size, String page) {
        return ApiEngine
                .getInstance()
                .getApiService()
                .getAllInfomationList(access_token,subject_code,page_size,page)
                .compose(RxSchedulers.<BaseBean<List<InformationListBean>>>switchThread());
    }
}
