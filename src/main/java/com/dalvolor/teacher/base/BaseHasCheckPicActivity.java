/*
 * Base activity for screens with a horizontal strip of up to four photos. The strip is read from
 * rv_list and its popup is anchored to lyt_main, so the subclass layout must contain both.
 * mCheckImgList feeds the adapter and ends with an empty-string add tile while it holds fewer than
 * four photos. mSelectDataList holds the same paths without that tile. Tapping the add tile offers
 * the gallery (request 1003) or the camera (request 1002); onActivityResult updates both lists,
 * and a long press removes a photo.
 */
package com.dalvolor.teacher.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import cn.leancloud.chatkit.utils.StatusBarTool;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalvolor.teacher.App;
import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.StudyPhotolistAdapter;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.config.PhtotoConfig;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.view.BottomPhotoPopupWindow;
import com.dalvolor.teacher.view.GlideLoader;
import com.jaeger.library.StatusBarUtil;
import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.multistateview.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 选择图片实现
 */
public abstract class BaseHasCheckPicActivity<P extends BasePresenter> extends AppCompatActivity {
    protected Context mContext;
    protected P mPresenter;
    protected App mApp;
    protected LoadingDialog mLoadingDialog;
    /**
     * Filled by findViewById in onCreate rather than by ButterKnife, before initView uses it.
     */
    RecyclerView mRvList;

    /**
     * Target file of the pending camera capture; set when the camera row is chosen and checked
     * when request 1002 returns.
     */
    protected String mFilePath = "";
    private BottomPhotoPopupWindow mPhotoPopupWindow;

    private StudyPhotolistAdapter mAdapter;
    /**
     * Display list: photo paths, then one empty string for the add tile while fewer than four
     * photos are held; initData replaces this initial list.
     */
    protected ArrayList<String> mCheckImgList = new ArrayList<>();
    /**
     * Same paths as mCheckImgList without the add tile; passed to the gallery picker as its
     * preselection.
     */
    protected ArrayList<String> mSelectDataList = new ArrayList<>();

    /**
     * Unsubscribed in onStop if it is set and still active.
     */
    protected Subscription rxSbscription;

    private ImageConfig imageConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same hook order as BaseActivity.onCreate, plus an immersive status bar and the rv_list
        // lookup, which has to precede initView.
        super.onCreate(savedInstanceState);
        mApp = App.getInstance();
        initSwipeBackHelper();
        initContentLayout();
        mContext = this;
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_white), 0);
        StatusBarUtil.setLightMode(this);
        StatusBarTool.immersive(this);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        initView();
        if (onCreatePresenter() != null) {
            mPresenter = onCreatePresenter();
        }
        mLoadingDialog = new LoadingDialog(mContext, "");
        initData();
    }

    private void initSwipeBackHelper() {
        //滑动退出页面初始化
        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdge(200)
                .setSwipeEdgePercent(0.2f)
                .setSwipeSensitivity(0.5f)
                .setClosePercent(0.8f)
                .setSwipeRelateEnable(false)
                .setSwipeRelateOffset(500);
    }

    /**
     * 渲染UI布局
     */
    protected abstract void initContentLayout();

    /**
     * 创建调用的Presenter
     */
    protected abstract P onCreatePresenter();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                // A cancelled capture leaves no file, so nothing changes. Example: [a, ""] drops
                // the tile to [a], gains b as [a, b], and being under four gets the tile back as
                // [a, b, ""]; [a, b, c, ""] ends as [a, b, c, d] with no tile.
                if (AppTools.fileIsExists(mFilePath)) {
                    mCheckImgList.remove("");
                    mCheckImgList.add(mFilePath);
                    mSelectDataList.add(mFilePath);
                    if (mCheckImgList.size() < 4) {
                        mCheckImgList.add("");
                    }
                    mAdapter.notifyDataSetChanged();
                    AppTools.sendBroadCaseRemountSDcard(this, mFilePath);
                }
                break;
            case 1003:
                // The picker returns the whole selection under select_result, so both lists are
                // replaced, not appended to; two paths give [a, b, ""], four give no tile.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        List<String> photo =
                                data.getStringArrayListExtra("select_result");
                        mCheckImgList.clear();
                        mCheckImgList.addAll(photo);
                        mSelectDataList.clear();
                        mSelectDataList.addAll(photo);
                        if (mCheckImgList.size() < 4) {
                            mCheckImgList.add("");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        // Runs before super.onStop so the subscription delivers nothing once the screen stops.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
        super.onStop();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        SwipeBackHelper.onDestroy(this);
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates the presenter here when onCreate got null from onCreatePresenter.
        if (mPresenter == null) {
            mPresenter = onCreatePresenter();
        }
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Ignores its argument and always returns true; unlike BaseActivity's version it posts no
     * event.
     */
    public boolean checkResultData(BaseBean baseMsg) {
        return true;
    }

    /**
     * Overridable default; a subclass overriding it without calling super leaves the strip with no
     * layout manager or listeners.
     */
    protected void initView() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(App.mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Only the empty-string add tile opens the source popup; taps on photos do
                // nothing.
                if (mCheckImgList.get(position).equals("")) {
                    mPhotoPopupWindow = new BottomPhotoPopupWindow(BaseHasCheckPicActivity.this, onItemClickPhotoChoose);
                    mPhotoPopupWindow.showAtLocation((View) findViewById(R.id.lyt_main),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Removes a photo; a full list first gets the add tile back. Example: [a, b, c, d]
                // pressed at 1 becomes [a, b, c, d, ""] then [a, c, d, ""], and mSelectDataList
                // becomes [a, c, d]; indexes match because the tile is always last.
                if (!mCheckImgList.get(position).equals("")) {
                    if (!mCheckImgList.contains("")) {
                        mCheckImgList.add("");
                    }
                    mCheckImgList.remove(position);
                    mSelectDataList.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Row 0 of the popup opens the multi-select gallery picker, row 1 launches the camera.
     */
    AdapterView.OnItemClickListener onItemClickPhotoChoose = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mPhotoPopupWindow != null) {
                mPhotoPopupWindow.dismiss();
            }
            switch (position) {
                case 0:
                    // At most four images, matching the strip limit, with mSelectDataList
                    // preselected; the result returns as request 1003.
                    imageConfig = new ImageConfig.Builder(new GlideLoader())
                            .steepToolBarColor(getResources().getColor(R.color.titleBlue))
                            .titleBgColor(getResources().getColor(R.color.titleBlue))
                            .titleSubmitTextColor(getResources().getColor(R.color.white))
                            .titleTextColor(getResources().getColor(R.color.white))
                            .mutiSelect()
                            .mutiSelectMaxSize(4)
                            .pathList(mSelectDataList)
                            .requestCode(1003).build();
                    ImageSelector.open(BaseHasCheckPicActivity.this, imageConfig);
                    break;
                case 1:
                    // The current milliseconds in the name keep successive captures from sharing
                    // one file.
                    mFilePath =
                            PhtotoConfig.MY_CAMERA_PATH + "/" + AppTools.getCurData() + System.currentTimeMillis() + ".jpg";
                    File photoFile = new File(mFilePath);
                    // The camera writes to this path through EXTRA_OUTPUT, so its directory must
                    // exist first.
                    if (!photoFile.getParentFile().exists()) {
                        photoFile.getParentFile().mkdirs();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(intent,
                            1002);
                    if (mPhotoPopupWindow != null) {
                        mPhotoPopupWindow.dismiss();
                    }
                    break;
            }
        }
    };

    protected void initData() {
        // Starts the strip with only the add tile; it runs after initView and after the presenter
        // is created in onCreate.
        mCheckImgList = new ArrayList<>();
        mCheckImgList.add("");
        mAdapter = new StudyPhotolistAdapter(mCheckImgList);
        mAdapter.setEnableLoadMore(false);
        mRvList.setAdapter(mAdapter);
    }
}
