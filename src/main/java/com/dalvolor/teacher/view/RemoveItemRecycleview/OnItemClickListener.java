/*
 * Callback for row taps and delete taps, each given the row position.
 */
package com.dalvolor.teacher.view.RemoveItemRecycleview;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view , int postion);
    public void onDeleteClick(int postion);
}
