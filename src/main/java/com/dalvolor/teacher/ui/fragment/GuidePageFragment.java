/*
 * Shows a single page of the guide. The page image id, text image id and page position come in
 * through the arguments bundle and are read in onCreate. Once the activity is created, the two
 * images are set and the start button is shown only from position 2 onward. It has no presenter.
 */
package com.dalvolor.teacher.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.base.BaseFragment;
import com.dalvolor.teacher.base.BasePresenter;
import com.dalvolor.teacher.ui.activity.GuidePagesActivity;

public final class GuidePageFragment extends BaseFragment {

    private static final String ARG_IMG_ID = "img_resource_id";
    private static final String ARG_TEXT_ID = "text_resource_id";
    private static final String ARG_POSITION = "position";

    private int mResourceImgId;
    private int mResourceTextId;

    private GuidePagesActivity activity;
    private int position = 0;

    @Bind(R.id.img_page)
    ImageView mImgView;

    @Bind(R.id.text_page)
    ImageView mImgTextView;

    @Bind(R.id.btn_start_app)
    ImageView mBtnStartApp;

    /**
     * Values go to the arguments bundle, which onCreate reads, so they survive recreation.
     */
    public static GuidePageFragment newInstance(int text_resource_id, int img_resource_id, int position) {
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMG_ID, img_resource_id);
        args.putInt(ARG_TEXT_ID, text_resource_id);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The defaults are the fields' current values, so a missing key leaves the image ids
            // at 0 and the position at 0.
            mResourceImgId = args.getInt(ARG_IMG_ID, mResourceImgId);
            mResourceTextId = args.getInt(ARG_TEXT_ID, mResourceTextId);
            position = args.getInt(ARG_POSITION, position);
        }
        // The cast means this fragment can only be hosted by GuidePagesActivity, and any other
        // host throws a ClassCastException here.
        activity = (GuidePagesActivity) getActivity();
    }

    @Override
    protected View initContentLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_page, container, false);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Positions 0 and 1 hide the start button, and position 2 or any higher one shows it.
        if (position < 2) {
            mBtnStartApp.setVisibility(View.GONE);
        } else {
            mBtnStartApp.setVisibility(View.VISIBLE);
        }

        // Runs after onCreateView in the lifecycle, so the bound image views exist by now.
        mImgView.setImageResource(mResourceImgId);
        mImgTextView.setImageResource(mResourceTextId);
    }
}
