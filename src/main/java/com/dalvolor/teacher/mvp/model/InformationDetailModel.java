/*
 * Backs an information-detail screen: it loads one item by id and time, pages its comments, and
 * adds or removes a like on an object. Every method forwards to the same-named service call and
 * applies RxSchedulers.switchThread(). The getCommentList, addLike and delLike bodies match
 * PublicModel's line for line.
 */
package com.dalvolor.teacher.mvp.model;

import com.dalvolor.teacher.api.ApiEngine;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.CommentBean;
import com.dalvolor.teacher.bean.InfomationBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.mvp.contract.InformationDetailContract;
import com.dalvolor.teacher.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class InformationDetailModel implements InformationDetailContract.Model {
    @Override
    public Observable<BaseBean<InfomationBean>> getInfoemationDetail(String access_token, String id, String time) {
        return ApiEngine.getInstance().getApiService().getInfoemationDetail(access_token, id, time).compose(RxSchedulers.<BaseBean<InfomationBean>>switchThread());
    }

    /**
     * num and page are Strings here, not ints, and are sent exactly as the caller gives them.
     */
    @Override
    public Observable<BaseBean<List<CommentBean>>> getCommentList(String access_token, String num, String page, String resource_type, String object_id) {
        return ApiEngine.getInstance().getApiService().getCommentList(access_token, num, page, resource_type, object_id).compose(RxSchedulers.<BaseBean<List<CommentBean>>>switchThread());
    }

    /**
     * addLike and delLike take identical (object_type, object_id) arguments. The caller decides
     * which one to issue, because this model tracks no like state.
     */
    @Override
    public Observable<BaseBean<ResultBean>> addLike(String access_token, String object_type, String object_id) {
        return ApiEngine.getInstance().getApiService().addLike(access_token, object_type, object_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }

    @Override
    public Observable<BaseBean<ResultBean>> delLike(String access_token, String object_type, String object_id) {
        return ApiEngine.getInstance().getApiService().delLike(access_token, object_type, object_id).compose(RxSchedulers.<BaseBean<ResultBean>>switchThread());
    }
}
