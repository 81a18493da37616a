/*
 * Fetches a list of label strings for the given content from the ApiEngine service, with num sent
 * as the caller's String. The RxSchedulers.switchThread() transformer is applied, and the class
 * keeps no state.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.mvp.contract.ChooseLabelContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class ChooseLabelModel implements ChooseLabelContract.Model {
    @Override
    public Observable<BaseBean<List<String>>> getLabelList(String access_token, String content, String num) {
        return ApiEngine.getInstance().getApiService().getLabelList(access_token, content, num).compose(RxSchedulers.<BaseBean<List<String>>>switchThread());
    }
}
