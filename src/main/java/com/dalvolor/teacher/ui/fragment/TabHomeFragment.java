/*
 * Builds the home tab from three parts: a banner carousel, one horizontal list whose adapter is
 * swapped by a three-button radio group, and a two-column grid. initData creates every backing
 * list and adapter, shows any home data cached under a fixed key, and then asks the presenter for
 * fresh data. onSucceed renders the result through showData and writes it back to the cache.
 * showData refills the shared lists in place and notifies their adapters, so each adapter keeps
 * the same list object for the fragment's life. Taps on banners, list items and the two view-all
 * buttons open detail or list activities.
 */
package com.dalvolor.teacher.ui.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ZyJiaoAnAdapter;
import com.dalvolor.teacher.adapter.recycleview.ZyVideoAdapter;
import com.dalvolor.teacher.adapter.recycleview.ZyYxAndapter;
import com.dalvolor.teacher.adapter.recycleview.ZykeJianAdapter;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BannerBean;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.HomeResourceBean;
import com.dalvolor.teacher.bean.HomeYxBean;
import com.dalvolor.teacher.bean.HomeZyBean;
import com.dalvolor.teacher.bean.TeacherHomeBean;
import com.dalvolor.teacher.mvp.contract.TeacherHomeContract;
import com.dalvolor.teacher.mvp.presenter.TeacherHomePresenter;
import com.dalvolor.teacher.ui.activity.ResearchActivity;
import com.dalvolor.teacher.ui.activity.ResearchDetailActivity;
import com.dalvolor.teacher.ui.activity.ResourceActivity;
import com.dalvolor.teacher.ui.activity.ResourceDetailActivity;
import com.dalvolor.teacher.ui.activity.X5WebViewActivity;
import com.dalvolor.teacher.util.GlideImageLoader;
import com.dalvolor.teacher.view.CustomTextView;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class TabHomeFragment extends BaseFragment<TeacherHomePresenter> implements TeacherHomeContract.View<BaseBean<TeacherHomeBean>> {
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;

    @Bind(R.id.rvc_zy_list)
    RecyclerView mZyRcvList;
    @Bind(R.id.rvc_yx_list)
    RecyclerView mYxRcvList;


    @Bind(R.id.banner)
    Banner mBanner;
    @Bind(R.id.rgp_type)
    RadioGroup mRgpBtn;
    @Bind(R.id.rbtn_type1)
    RadioButton mRgbBtn1;
    @Bind(R.id.rbtn_type2)
    RadioButton mRgbBtn2;
    @Bind(R.id.rbtn_type3)
    RadioButton mRgbBtn3;
    /**
     * Banner entries kept in the same order as the images handed to the banner, so a click
     * position indexes straight into this list.
     */
    private List<BannerBean> mBannerList = new ArrayList<>();
    /**
     * Each adapter below holds the list created beside it in initAdaper. The lists are cleared and
     * refilled, never replaced, so the adapters see the new rows.
     */
    private ZyJiaoAnAdapter mJaAdapter;
    private ArrayList<HomeResourceBean> mJaDataList;
    private ZykeJianAdapter mKjAdapter;
    private ArrayList<HomeResourceBean> mKjDataList;
    private ArrayList<HomeResourceBean> mVideoDataList;
    private ZyVideoAdapter mVideoAdapter;
    private ZyYxAndapter mYxAdapter;
    private ArrayList<HomeYxBean> mYxDataList;

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_home, container, false);
    }

    @Override
    protected void initView() {
        mBanner.updateBannerStyle(0);
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayoutManager linearLayoutManagerH = new LinearLayoutManager(getActivity());
        linearLayoutManagerH.setOrientation(LinearLayoutManager.HORIZONTAL);
        mZyRcvList.setLayoutManager(linearLayoutManagerH);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mYxRcvList.setLayoutManager(gridLayoutManager);
        // Any change of the checked button swaps the horizontal list's adapter to match the new
        // selection.
        mRgpBtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeAdapter();
            }
        });

        // The item is read from the adapter that matches the checked button, not from the adapter
        // argument. If no button matches, getSelectIndex gives -1, bean stays null and nothing
        // opens.
        mZyRcvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeResourceBean bean = null;
                switch (getSelectIndex()) {
                    case 0:
                        bean = mJaAdapter.getItem(position);
                        break;
                    case 1:
                        bean = mKjAdapter.getItem(position);
                        break;
                    case 2:
                        bean = mVideoAdapter.getItem(position);
                        break;
                }
                if (bean != null)
                    ResourceDetailActivity.startActivity((Activity) mContext, bean.getResource_id(),bean.getResource_title());
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mYxRcvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row straight from the grid adapter's data at the tapped position and
                // opens its detail by id.
                HomeYxBean bean = (HomeYxBean) adapter.getData().get(position);
                if(bean != null){
                    ResearchDetailActivity.startActivity(getActivity(),bean.getYx_id());
                }

            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    /**
     * Index 0, 1 or 2 selects the list behind mJaAdapter, mKjAdapter or mVideoAdapter. An index of
     * -1 leaves the current adapter in place.
     */
    private void changeAdapter() {
        switch (getSelectIndex()) {
            case 0:
                mZyRcvList.setAdapter(mJaAdapter);

                break;
            case 1:
                mZyRcvList.setAdapter(mKjAdapter);

                break;
            case 2:
                mZyRcvList.setAdapter(mVideoAdapter);
                break;
        }
    }

    /**
     * Maps the checked button to 0, 1 or 2 by comparing its text with the three bound buttons'
     * texts, not by id, so two buttons with equal text resolve to the earlier one. Returns -1 when
     * no checked button is found or its text matches none. The fragment's view must exist.
     */
    private int getSelectIndex() {
        int i =-1;
        RadioButton rbt = (RadioButton) this.getView().findViewById(mRgpBtn.getCheckedRadioButtonId());
        if(rbt != null){
            if (rbt.getText().equals(mRgbBtn1.getText())) {
                i=0;
            } else if (rbt.getText().equals(mRgbBtn2.getText())) {
                i=1;
            } else if (rbt.getText().equals(mRgbBtn3.getText())) {
                i= 2;
            }
        }

        return i;
    }

    @Override
    protected void initData() {
        // The adapters must exist before showData fills their lists. The cached copy gives the
        // screen content at once, and the network result later replaces it. initBanner starts the
        // banner here with the still-empty banner list.
        initAdaper();
        initBanner();
        TeacherHomeBean cacheBean = getCacheData();
        showData(cacheBean);
        mPresenter.getTeacherHomeInfo(mApp.getAccessTokenBean().getAccess_token());

    }

    /**
     * Rebuilds the banner from mBannerList, passing cover images and titles as two parallel lists,
     * and registers the click listener again. showData calls it each time a banner list arrives.
     */
    private void initBanner() {
        if (mBannerList != null) {
            List<String> bannerImgs = new ArrayList<>();
            List<String> bannerTitles = new ArrayList<>();
            for (BannerBean bannerItem : mBannerList) {
                bannerImgs.add(bannerItem.getTarget_cover());
                bannerTitles.add(bannerItem.getTarget_title());
            }
            mBanner.setImages(bannerImgs)
                    .setBannerTitles(bannerTitles)
                    .setImageLoader(new GlideImageLoader())
                    .start();

            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Type 1 banners route by target_type: 1 opens ResearchDetailActivity, 2 opens
                    // a web page, 3 opens ResourceDetailActivity, and any other value does
                    // nothing. Banners of every other type open target_value as a web page with
                    // their title.
                    BannerBean bean = mBannerList.get(position);
                    if (bean != null) {
                        if (bean.getType() == 1) {
                            switch (bean.getTarget_type()) {
                                case 1:
                                    ResearchDetailActivity.startActivity(getActivity(),bean.getTarget_value());
                                    break;
                                case 2:
                                    X5WebViewActivity.startActivity(getActivity(), bean.getTarget_value(), bean.getTarget_title());
                                    break;
                                case 3:
                                    ResourceDetailActivity.startActivity((Activity) mContext, bean.getTarget_value(), bean.getTarget_title());
                                    break;
                            }
                        } else {
                            X5WebViewActivity.startActivity(getActivity(), bean.getTarget_value(), bean.getTarget_title());
                        }
                    }
                }
            });
        }
    }

    private void initAdaper() {
        mYxDataList = new ArrayList<>();
        //课件
        mKjDataList = new ArrayList<>();
        //视频
        mVideoDataList = new ArrayList<>();
        // 教案
        mJaDataList = new ArrayList<>();
        //课件
        mKjAdapter = new ZykeJianAdapter(mContext, mKjDataList);
        mVideoAdapter = new ZyVideoAdapter(mContext, mVideoDataList);
        //教案
        mJaAdapter = new ZyJiaoAnAdapter(mContext, mJaDataList);
        mYxAdapter = new ZyYxAndapter(mContext, mYxDataList);
        // Starts on the adapter used for index 0, before any checked change has been reported by
        // the radio group.
        mZyRcvList.setAdapter(mJaAdapter);

        mYxRcvList.setAdapter(mYxAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the banner does not scroll while the
        // fragment is stopped.
        mBanner.startAutoPlay();

    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    protected TeacherHomePresenter onCreatePresenter() {
        return new TeacherHomePresenter(this);
    }


    @OnClick({R.id.viewZyBtn, R.id.viewYxBtn})
    public void onClick(TextView button) {
        // Ids other than the two bound buttons fall through with no action.
        switch (button.getId()) {
            case R.id.viewYxBtn:
                ResearchActivity.startActivity(getActivity());
                break;
            case R.id.viewZyBtn:
                ResourceActivity.startActivity(getActivity());
                break;
        }
    }

    @Override
    public void onStarted(String methodName) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Failures are ignored, so whatever was shown from the cache stays on screen.
     */
    @Override
    public void onFail(String methodName, String methodError) {

    }

    @Override
    public void onSucceed(BaseBean<TeacherHomeBean> data) {
        // A missing payload leaves the screen unchanged but replaces the cache with an empty
        // bean's JSON, discarding the earlier cached copy.
        if (data != null && data.getData() != null) {
            showData(data.getData());
            setCacheData(data.getData());
        } else {
            setCacheData(new TeacherHomeBean());
        }

    }

    /**
     * Each section is replaced only when its list is non-null, so a null section keeps its
     * previous rows. In res_list, each entry's tab_type picks the target list: 1 fills the list
     * behind mJaAdapter, 2 the one behind mKjAdapter, and 3 the one behind mVideoAdapter; other
     * types are skipped. If two entries share a type, the later one wins.
     */
    private void showData(TeacherHomeBean homeBean) {
        if (homeBean != null) {
            //banner
            if (homeBean.getBanner_list() != null) {
                mBannerList.clear();
                mBannerList.addAll(homeBean.getBanner_list());
                initBanner();
            }
            //  yx
            if (homeBean.getYx_list() != null) {
                mYxDataList.clear();
                mYxDataList.addAll(homeBean.getYx_list());
                mYxAdapter.notifyDataSetChanged();
            }
            // type 类型 1 教案 2课件 3 视频
            // 资源

            if (homeBean.getRes_list() != null) {
                for (HomeZyBean zy : homeBean.getRes_list()) {
                    if (zy.getTab_type() == 1) {
                        mJaDataList.clear();
                        mJaDataList.addAll(zy.getList());
                        mJaAdapter.notifyDataSetChanged();
                    } else if (zy.getTab_type() == 2) {
                        mKjDataList.clear();
                        mKjDataList.addAll(zy.getList());
                        mKjAdapter.notifyDataSetChanged();

                    } else if (zy.getTab_type() == 3) {
                        mVideoDataList.clear();
                        mVideoDataList.addAll(zy.getList());
                        mVideoAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    /**
     * Reads the JSON stored under the home-page key and parses it with Gson. Any exception is
     * swallowed and null is returned, which showData treats as no data.
     */
    public TeacherHomeBean getCacheData() {
        TeacherHomeBean bean = null;
        try {
            String cacheData = mApp.getaCache().getAsString("dodo_teacher_home_page_cache_key");
            Gson gson = new Gson();
            bean = gson.fromJson(cacheData, TeacherHomeBean.class);

        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * Serializes the bean with Gson and stores it under the same key that getCacheData reads.
     * Failures are silently ignored, leaving the previous cache entry as it was.
     */
    public void setCacheData(TeacherHomeBean homeBean) {
        try {
            Gson gson = new Gson();
            String cache = gson.toJson(homeBean);
            mApp.getaCache().put("dodo_teacher_home_page_cache_key", cache);
        } catch (Exception e) {

        }
    }
}
