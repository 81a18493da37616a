/*
 * Callbacks reporting a request's start, success and failure to the UI.
 */
package com.dalvolor.teacher.base;

public interface BaseView {
    //开始UI相关的操作
    void onStarted(String msg);

    //数据请求成功后调用
    void onFinish();

    //请求失败后调用
    void onFail(String code, String msg);
}
