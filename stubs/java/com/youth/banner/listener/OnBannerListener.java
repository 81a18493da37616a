package com.youth.banner.listener;

/** Stand-in for the Banner library (not served): hears a click on banner page {@code position}. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
