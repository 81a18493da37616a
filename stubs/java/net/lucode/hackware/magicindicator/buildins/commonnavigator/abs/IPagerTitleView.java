package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for the MagicIndicator library (not served): a tab title (a View) that the navigator
 * tells about selection and scrolling.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
