package zhouyou.flexbox.interfaces;

import java.util.List;

/**
 * Stand-in for the flexbox tag library (not served): told the selected items after every
 * selection change of a TagAdapter.
 */
public interface OnFlexboxSubscribeListener<T> {

    void onSubscribe(List<T> selectedItem);
}
