/*
 * Callback that receives the position of a clicked sheet item.
 */
package com.dalvolor.teacher.view.iosdialog;

public interface OnSheetMyItemClickListner {
    void onClickItem(int position);
}
