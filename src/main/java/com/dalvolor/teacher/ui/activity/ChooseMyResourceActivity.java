/*
 * Lets the user pick up to ten resource ids, spread over tabbed pages, and submit them to one
 * course. The static startActivity puts the already checked ids and the course id into the intent,
 * and initData reads them back. initData also builds the pager adapter from a string array of type
 * names and ties a MagicIndicator tab strip to the ViewPager. addResource and delResource keep the
 * current selection and refresh the "count of 10" title. The right title button joins the ids with
 * commas and sends them through the presenter; onSucceed closes the screen when the returned
 * status is true, and onStarted and onFinish show and hide the loading dialog around each request.
 */
package com.dalvolor.teacher.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.adapter.recycleview.ChooseMyResourceTypePagerAdapter;
import com.dalvolor.teacher.base.BaseActivity;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResultBean;
import com.dalvolor.teacher.config.InterFaceResultMsg;
import com.dalvolor.teacher.mvp.contract.CoursePlanContract;
import com.dalvolor.teacher.mvp.presenter.CoursePlanPresenter;
import com.dalvolor.teacher.util.ToastUtil;
import com.dalvolor.teacher.view.CustomTextView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 选择我的资源
 */

public class ChooseMyResourceActivity extends BaseActivity<CoursePlanPresenter> implements CoursePlanContract.View<BaseBean<ResultBean>> {

    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.title_bar)
    CustomTextView mTitleBar;
    private ChooseMyResourceTypePagerAdapter mAdapter;
    /**
     * Tab labels; the number of tabs equals the length of this array.
     */
    private String[] mDataTypeList = null;
    /**
     * Bundle keys shared by startActivity and initData; both sides must use the same strings.
     */
    private static String CHECKED_RESOURCE = "checked_resource";
    private static String COURSE_ID = "course_id";
    /**
     * Ids that were already checked before this screen opened; it stays null when the intent has
     * no extras and is handed to the adapter as is.
     */
    private ArrayList<String> mCheckedResource;//已经选中的资源id
    private String mCourseId = "";//课程id
    /**
     * Ids picked on this screen; its size is shown in the title and addResource caps it at 10.
     */
    private ArrayList<String> mCurrCheckResourceId;//当前选中的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentLayout() {
        setContentView(R.layout.activity_choose_my_resource);
    }

    @Override
    protected void initView() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        // The list is created before anything else so that showTitle at the end of this method can
        // read its size.
        mCurrCheckResourceId = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCheckedResource = bundle.getStringArrayList(CHECKED_RESOURCE);
            // If the key is absent this becomes null, which the submit handler checks before
            // sending.
            mCourseId = bundle.getString(COURSE_ID);

        }
        mDataTypeList = getResources().getStringArray(R.array.choose_my_resource_type);
        // The adapter gets the same type array that the tab strip counts, so the pages and the
        // tabs line up by index.
        mAdapter = new ChooseMyResourceTypePagerAdapter(getSupportFragmentManager(), mDataTypeList, mCheckedResource);
        mViewpager.setAdapter(mAdapter);
        // This runs after setAdapter because ViewPagerHelper.bind links the indicator to this
        // pager.
        initMagicIndicator();
        showTitle();
    }

    /**
     * The left image works as back and the right text submits the selection; both title texts are
     * made bold.
     */
    public void initTitleBar() {
        mTitleBar.getCenterTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getRightTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setOnTextViewClickListener(new CustomTextView.OnTextViewClickListener() {
            @Override
            public void OnLeftImgClick() {
                super.OnLeftImgClick();
                onBackPressed();
            }

            @Override
            public void OnRightTvClick() {
                super.OnRightTvClick();
                // Without a course id or an access token no request can be built, so the click
                // stops with a toast.
                if (mCourseId == null || mApp.getAccessTokenBean() == null ||
                        mApp.getAccessTokenBean().getAccess_token() == null) {
                    ToastUtil.show(mContext, "参数错误");
                    return;
                }
                //点击完成
                if (mCurrCheckResourceId == null || mCurrCheckResourceId.size() == 0) {
                    ToastUtil.show(mContext, "请选择要添加的课程资源");
                    return;
                }

                // Builds a comma-separated id string, for example ["3","7"] becomes "3,7," and
                // then "3,7" once the trailing comma is cut.
                String res_id = "";
                for (String id : mCurrCheckResourceId) {
                    res_id = res_id + id + ",";
                }
                // 去掉末尾的逗号
                if (res_id.length() > 0) {
                    res_id = res_id.substring(0, res_id.length() - 1);
                }
                // The result comes back later through onStarted, onSucceed or onFail and onFinish.
                mPresenter.addCourseResource(mApp.getAccessTokenBean().getAccess_token()
                        , mCourseId, res_id);


            }
        });

    }

    @Override
    protected CoursePlanPresenter onCreatePresenter() {
        return new CoursePlanPresenter(this);
    }


    /**
     * Builds a title strip with one custom tab per type name and a blue underline, and syncs it
     * with the pager.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataTypeList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                @SuppressLint("InflateParams")
                View customLayout = LayoutInflater.from(context).inflate(R.layout.resource_pager_title_layout, null);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.title_text);

                titleText.setText(mDataTypeList[index]);

                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_blue));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.color_black));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(getResources().getDimension(R.dimen.item_title_middle));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_blue));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }


    /**
     * Static launcher: the caller passes the ids already on the course and the course id, stored
     * under the same keys initData reads.
     */
    public static void startActivity(Activity fromActivity, ArrayList<String> resource_id, String course_id) {
        Intent intent = new Intent(fromActivity, ChooseMyResourceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(CHECKED_RESOURCE, resource_id);
        bundle.putString(COURSE_ID, course_id);

        intent.putExtras(bundle);
        fromActivity.startActivity(intent);
    }

    /**
     * Returns true only when the id is newly added. Example: with 10 ids held, an 11th is refused
     * with a toast and false is returned; adding "5" when "5" is already present also returns
     * false and changes nothing.
     */
    public boolean addResource(String res_id) {
        boolean added = false;
        showTitle();
        if (mCurrCheckResourceId == null) {
            mCurrCheckResourceId = new ArrayList<>();
        }
        if (mCurrCheckResourceId.size() >= 10) {
            ToastUtil.show(mContext, "单次最多添加10个资源");
            return added;
        }

        if (!mCurrCheckResourceId.contains(res_id)) {
            mCurrCheckResourceId.add(res_id);
            showTitle();
            added = true;

        }
        return added;
    }

    /**
     * Removes the id if it is present and always refreshes the title count.
     */
    public void delResource(String res_id) {
        if (mCurrCheckResourceId == null) {
            mCurrCheckResourceId = new ArrayList<>();
        }
        if (mCurrCheckResourceId.contains(res_id)) {
            mCurrCheckResourceId.remove(res_id);
        }
        showTitle();
    }

    /**
     * Fills the title format with the current count and a fixed "10", for example "3" and "10"
     * when three ids are picked; it needs mCurrCheckResourceId to be non-null.
     */
    private void showTitle() {
        mTitleBar.getCenterTv().setText(String.format(getResources().getString(R.string.my_resource_title), "" + mCurrCheckResourceId.size(), "10"));
    }

    /**
     * Returns the live list itself, so changes made by the caller affect the count used here.
     */
    public ArrayList<String> getmCurrCheckResourceId() {
        return mCurrCheckResourceId;
    }

    /**
     * 添加课程资源的结果返回
     *
     * @param data
     */
    @Override
    public void onSucceed(BaseBean<ResultBean> data) {
        checkResultData(data);
        if (data == null || data.getData() == null) {
            return;
        }

        if (data.getData().isStatus()) {
            ToastUtil.show(mContext, "添加课程资源成功");
            finish();
        } else {
            ToastUtil.show(mContext, "添加课程资源失败");
        }
    }

    @Override
    public void onFail(String functionName, String dataError) {
        ToastUtil.show(mContext, InterFaceResultMsg.getErrMsg(mContext, functionName));
    }

    @Override
    public void onStarted(String methodName) {
        mLoadingDialog.show();
    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }
}
