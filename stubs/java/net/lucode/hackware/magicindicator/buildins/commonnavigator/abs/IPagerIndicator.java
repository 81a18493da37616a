package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Stand-in for the MagicIndicator library (not served): the marker (a View laid over the titles)
 * that follows the selected tab.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /**
     * The bounds of each title and of each title's content, in the coordinates of the indicator
     * view; given after every layout.
     */
    void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds);
}
