/*
 * Builds a title row from the adapter and forwards page scrolls and selections to the titles and
 * the indicator, giving the indicator the title bounds after each layout.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MagicIndicator library (not served): a row of titles from a
 * CommonNavigatorAdapter with the adapter's indicator laid over the row. In adjust mode the titles
 * share the width equally; otherwise they keep their own widths and the row scrolls sideways.
 * The selected title is told onSelected, the others onDeselected.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mSkimOver;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private int mSelectedIndex;
    private float mLastScrollSum;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** Whether the titles share the whole width equally (set before setAdapter). */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        // Once an adapter is set, changing the flag here rebuilds the row at once, whereas the
        // library only reads it when the row is built.
        if (mAdapter != null) {
            build();
        }
    }

    /**
     * Whether titles passed over by a long jump are told onEnter/onLeave. Only neighbouring titles
     * are told here, so the flag is only kept.
     */
    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    /** Builds one title per adapter item and the indicator. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        mTitles.clear();
        mScrollView = null;
        Context context = getContext();
        FrameLayout layer = new FrameLayout(context);
        if (mAdjustMode) {
            addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mScrollView.addView(layer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The indicator lies under the titles, so taps reach the titles.
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            layer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        layer.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            mTitles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        if (mSelectedIndex >= count) {
            mSelectedIndex = 0;
        }
        dispatchSelection();
        if (mIndicator != null) {
            mIndicator.onPageSelected(mSelectedIndex);
        }
    }

    private void dispatchSelection() {
        int count = mTitles.size();
        for (int i = 0; i < count; i++) {
            if (i == mSelectedIndex) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
    }

    public void onPageSelected(int position) {
        if (position < 0 || position >= mTitles.size()) {
            return;
        }
        mSelectedIndex = position;
        dispatchSelection();
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        scrollToSelected();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = mTitles.size();
        float scrollSum = position + positionOffset;
        boolean leftToRight = scrollSum >= mLastScrollSum;
        mLastScrollSum = scrollSum;
        if (positionOffset > 0f && position >= 0 && position + 1 < count) {
            mTitles.get(position).onLeave(position, count, positionOffset, leftToRight);
            mTitles.get(position + 1).onEnter(position + 1, count, positionOffset, leftToRight);
        }
    }

    /**
     * The scroll state is dropped in this stub; the library's navigator passes it on, to its
     * indicator among others, and this stub's IPagerIndicator has no method to receive it.
     */
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator == null || mTitleContainer == null) {
            return;
        }
        List<Rect> titleBounds = new ArrayList<>();
        List<Rect> contentBounds = new ArrayList<>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View title = mTitleContainer.getChildAt(i);
            Rect bounds = new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom());
            titleBounds.add(bounds);
            if (title instanceof CommonPagerTitleView) {
                CommonPagerTitleView commonTitle = (CommonPagerTitleView) title;
                contentBounds.add(new Rect(commonTitle.getContentLeft(), bounds.top,
                        commonTitle.getContentRight(), bounds.bottom));
            } else {
                contentBounds.add(new Rect(bounds));
            }
        }
        mIndicator.onPositionDataProvide(titleBounds, contentBounds);
        scrollToSelected();
    }

    /** Brings the selected title into the middle of a scrolling row. */
    private void scrollToSelected() {
        if (mScrollView == null || mSelectedIndex >= mTitleContainer.getChildCount()) {
            return;
        }
        View title = mTitleContainer.getChildAt(mSelectedIndex);
        int target = title.getLeft() + title.getWidth() / 2 - mScrollView.getWidth() / 2;
        mScrollView.smoothScrollTo(Math.max(0, target), 0);
    }
}
