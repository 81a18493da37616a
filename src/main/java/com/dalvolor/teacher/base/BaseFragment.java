package com.dalvolor.teacher.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dalvolor.teacher.App;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.event.RefTokenEvent;
import com.multistateview.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment基类
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    /**
     * The hosting activity, assigned in onCreateView.
     */
    protected Context mContext;
    protected P mPresenter;
    protected App mApp;
    protected LoadingDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initContentLayout(inflater, container, savedInstanceState);
        // Binding follows the inflation, so subclasses can use the bound views as soon as
        // super.onCreateView returns.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        mApp = App.getInstance();
        P presenter = onCreatePresenter();
        if (presenter != null) {
            mPresenter = presenter;
        }
        mLoadingDialog = new LoadingDialog(mContext, "");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView and initData run here, after the subclass's onCreateView has finished its own
        // setup (refresh delegates, arguments read after the super call).
        initView();
        // Registering needs at least one @Subscribe method on this class; onEvent below provides
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    @Override
    public void onDestroyView() {
        // A subclass may already have unregistered itself, so this only unregisters when needed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        ButterKnife.unbind(this);
    }

    /**
     * 渲染UI布局
     */
    protected abstract View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 创建调用的Presenter
     */
    protected abstract P onCreatePresenter();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Subscribe
    public void onEvent(Object o) {

    }

    public void checkResultData(BaseBean baseMsg) {
        // Any non-null errcode is reported as a token event. A null response does nothing.
        if (baseMsg != null && baseMsg.getErrcode() != null) {
            EventBus.getDefault().post(new RefTokenEvent(baseMsg.getErrcode()));
        }
    }
}
