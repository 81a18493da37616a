/*
 * Callback for a view that reports when its text folds or expands.
 */
package com.dalvolor.teacher.view.ExpandTextView;

public interface OnReadMoreClickListener {
    //折叠事件
    void onFold();

    //展开事件
    void onExpand();
}
