/*
 * Shows one course's resources in a list. It loads them through the presenter with the access
 * token and course id, and switches the state view between loading, content, empty and error. A
 * delete sends the row's id to the presenter and drops that row locally once the success callback
 * arrives. The add button opens a bottom popup whose first two entries open a chooser activity,
 * passing the ids already on the course. The adapter and every callback share mDataList, which is
 * changed in place and followed by a notify, so initAdapter must have run before any result
 * arrives.
 */
package com.dalvolor.teacher.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.bean.BaseBean;
import com.dalvolor.teacher.bean.ResourceBean;
import com.dalvolor.teacher.mvp.contract.CourseResourceContract;
import com.dalvolor.teacher.mvp.presenter.CourseResourcePresenter;
import com.dalvolor.teacher.ui.activity.ChooseAllResourceActivity;
import com.dalvolor.teacher.ui.activity.ChooseMyResourceActivity;
import com.dalvolor.teacher.ui.activity.ResourceDetailActivity;
import com.dalvolor.teacher.util.AppTools;
import com.dalvolor.teacher.view.GeneralBottomPopupWindow;
import com.dalvolor.teacher.view.RemoveItemRecycleview.ItemRemoveRecyclerView;
import com.dalvolor.teacher.view.RemoveItemRecycleview.OnItemClickListener;
import com.dalvolor.teacher.view.RemoveItemRecycleview.RemoveItemRecycleviewAdapter;
import com.multistateview.MultiStateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CourseResourceFragment extends BaseFragment<CourseResourcePresenter> implements CourseResourceContract.View<BaseBean<Object>> {

    /**
     * Key under which newInstance stores the course id and onCreate reads it back.
     */
    private static final String COURSE_ID = "course_id";

    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @Bind(R.id.rv_list)
    ItemRemoveRecyclerView mRvList;

    @Bind(R.id.ll_add_course)
    LinearLayout mLlAddCourse;

    /**
     * The adapter holds this same list instance, so loads and deletes clear, fill or remove in
     * place rather than assigning a new list.
     */
    private List<ResourceBean> mDataList;
    private RemoveItemRecycleviewAdapter mAdapter;

    private String mCourseId;
    private GeneralBottomPopupWindow mAddReSourcePopupWindow;

    public static CourseResourceFragment newInstance(String course_id) {
        CourseResourceFragment fragment = new CourseResourceFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, course_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mCourseId stays null, and then getCourseResource and delResource send
        // nothing.
        if (getArguments() != null) {
            mCourseId = getArguments().getString(COURSE_ID);
        }
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_resource, container, false);
    }

    @Override
    protected void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mDataList directly, which matches the rows because the adapter
                // was built on that same list.
                ResourceDetailActivity.startActivity((Activity) mContext, mDataList.get(position).getId(), mDataList.get(position).getTitle());
            }

            @Override
            public void onDeleteClick(int position) {
                // The row's id is kept so onDelCourseResourceSucceed knows which row to drop,
                // even if the list was reloaded meanwhile.
                mDelId = mDataList.get(position).getId();
                delResource(mDelId);
            }
        });
    }

    /**
     * Sends nothing when the token or course id is missing, and in that case mDelId still holds
     * the id set by the caller.
     */
    public void delResource(String id) {
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            mPresenter.delCourseResource(mApp.getAccessTokenBean().getAccess_token(), mCourseId, id);
        }
    }

    @Override
    protected void initData() {
        initAdapter();

        // Built here up front; picking an entry dismisses and nulls it, and onclick then builds a
        // new one on the next tap.
        mAddReSourcePopupWindow = new GeneralBottomPopupWindow(mContext, new ArrayList<>(
                Arrays.asList(mContext.getResources().getStringArray(R.array.add_resource_type))), onItemClick);

        // The first load passes a null time, while onResume and the error-view retry pass
        // AppTools.getRefPage() as text.
        getCourseResource(null);
    }

    private void getCourseResource(String time) {
        if (mApp.getAccessTokenBean() != null && mApp.getAccessTokenBean().getAccess_token() != null && mCourseId != null) {
            mPresenter.getCourseResourceList(mApp.getAccessTokenBean().getAccess_token(), mCourseId, time);
        }
    }

    public void initAdapter() {
        // This replaces mDataList with a fresh empty list and gives it to a new adapter, so any
        // earlier rows are dropped.
        mDataList = new ArrayList<>();
        mAdapter = new RemoveItemRecycleviewAdapter(mContext, mDataList);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Handles a pick in the add popup. For example, with resources "a" and "b" loaded, checkId is
     * [a, b] and goes to the chosen activity along with the course id. Any position other than 0
     * or 1 only closes the popup.
     */
    AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAddReSourcePopupWindow != null) {
                mAddReSourcePopupWindow.dismiss();
                mAddReSourcePopupWindow = null;
            }

            ArrayList<String> checkId = new ArrayList<>();
            if (mDataList != null && mDataList.size() > 0) {
                for (ResourceBean rs : mDataList) {
                    checkId.add(rs.getId());
                }
            }

            if (position == 0) {    // 添加我的资源
                ChooseMyResourceActivity.startActivity(getActivity(), checkId, mCourseId);
            } else if (position == 1) { // 添加公共资源
                ChooseAllResourceActivity.startActivity(getActivity(), checkId, mCourseId);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, for example after a chooser activity started
        // here returns, so newly added resources show up.
        getCourseResource(AppTools.getRefPage() + "");
    }

    /**
     * Id of the row whose delete was sent last.
     */
    private String mDelId;

    @OnClick(R.id.ll_add_course)
    public void onclick(View v) {
        if (mAddReSourcePopupWindow == null) {
            mAddReSourcePopupWindow = new GeneralBottomPopupWindow(mContext, new ArrayList<>(
                    Arrays.asList(mContext.getResources().getStringArray(R.array.add_resource_type))), onItemClick);
        }
        // The popup is anchored to the hosting activity's rl_main view at the bottom centre, so
        // that activity's layout must contain that id.
        mAddReSourcePopupWindow.showAtLocation((View) getActivity().findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected CourseResourcePresenter onCreatePresenter() {
        return new CourseResourcePresenter(this);
    }

    @Override
    public void onStarted(String methodName) {
        // The loading view appears only while the list is empty, so a refresh over rows already
        // shown keeps them visible.
        if (mDataList != null && mDataList.size() < 1) {
            mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onGetResourceListSucceed(BaseBean<Object> data) {
        checkResultData(data);

        // Cleared before the null check, so a null payload leaves the list empty and shows the
        // empty view.
        mDataList.clear();
        if (data != null && data.getData() != null) {
            // getData() is typed Object, and the cast takes it as a collection of ResourceBean to
            // copy into the shared list.
            mDataList.addAll((Collection<? extends ResourceBean>) data.getData());
        }
        // With three rows the state becomes CONTENT. With none it becomes EMPTY, showing the
        // no_course_resource text with its drawables removed.
        if (mDataList.size() > 0) {
            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        } else {
            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setText(R.string.no_course_resource);
            ((TextView) mMultiStateView.getView(MultiStateView.ViewState.EMPTY).findViewById(R.id.tv_empty)).setCompoundDrawables(null, null, null, null);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDelCourseResourceSucceed(BaseBean<Object> data) {
        // Matches by id rather than position, so the right row goes even if a reload shifted
        // positions. Only the first match is removed, and when nothing matches only the notify
        // runs.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDelId != null && mDelId.equals(mDataList.get(i).getId())) {
                mDataList.remove(i);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddCourseResourceSucceed(BaseBean<Object> data) {
    }

    @Override
    public void onFail(String functionName, String dataError) {
        // Only failures of the list load change the view, and a failed delete or add leaves the
        // screen as it is.
        if (functionName.equals("getCourseResourceList")) {
            // With a network available, the generic error view is shown and tapping it reloads.
            // Without a network, the network-error view is shown instead.
            if (AppTools.isNetworkAvailable(mContext)) {
                mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).
                        findViewById(R.id.tv_content)).setText(R.string.course_resource_load_fail);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.ERROR).
                        findViewById(R.id.tv_content)).setCompoundDrawables(null, null, null, null);
                // The error view's listener is replaced on each failure and repeats the same
                // reload that onResume does.
                mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCourseResource(AppTools.getRefPage() + "");
                    }
                });
            } else {
                mMultiStateView.setViewState(MultiStateView.ViewState.NETWORK_ERROR);
                ((TextView) mMultiStateView.getView(MultiStateView.ViewState.NETWORK_ERROR).
                        findViewById(R.id.tv_net_error)).setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public void onFinish() {
    }
}
