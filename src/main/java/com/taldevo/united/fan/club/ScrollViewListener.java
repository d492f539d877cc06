/*
 * Callback that receives the current and previous scroll offsets of an ObservableScrollView.
 */
package com.taldevo.united.fan.club;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldx, int oldy);
}
