package com.weigan.loopview;

/** Stand-in for the LoopView library (not served): told the index a {@link LoopView} settled on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
