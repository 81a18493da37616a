/*
 * Returns a reusable Transformer which, applied with compose, subscribes the upstream on the io
 * scheduler and delivers its emissions on the Android main thread. Requests therefore run off the
 * UI thread, while their results can update views.
 */
package com.dalvolor.teacher.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换：请求在io线程执行，结果回到主线程
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> switchThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
