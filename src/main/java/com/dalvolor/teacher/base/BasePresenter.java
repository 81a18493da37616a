package com.dalvolor.teacher.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter基类：持有View和Model，统一管理请求的订阅
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V mView;
    protected M mModel;
    private CompositeSubscription mCompositeSubscription;

    /**
     * 保存请求的订阅，页面销毁时由unSubscribe统一取消
     */
    protected void addSubscribe(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * 取消所有未完成的请求
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    /**
     * Returns the name of the presenter method that called this one; views compare it with
     * names such as "getResourceDetail". It reads the stack: the first frame after this method
     * that is not a compiler-made accessor is the caller. When the caller is a method of an
     * anonymous or local class (e.g. a Subscriber's onError), the presenter method that declares
     * that class is returned instead.
     */
    protected String getCurrentMethodName() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        int i = 0;
        while (i < stack.length && !("getCurrentMethodName".equals(stack[i].getMethodName())
                && BasePresenter.class.getName().equals(stack[i].getClassName()))) {
            i++;
        }
        i++;
        while (i < stack.length && stack[i].getMethodName().startsWith("access$")) {
            i++;
        }
        if (i >= stack.length) {
            return "";
        }
        StackTraceElement caller = stack[i];
        try {
            Class<?> clazz = Class.forName(caller.getClassName(), false, getClass().getClassLoader());
            while (clazz.getEnclosingMethod() != null) {
                String name = clazz.getEnclosingMethod().getName();
                clazz = clazz.getEnclosingClass();
                if (clazz == null || clazz.getEnclosingMethod() == null) {
                    return name;
                }
            }
        } catch (ClassNotFoundException | LinkageError e) {
            // fall back to the frame's own method name
        }
        return caller.getMethodName();
    }
}
