/*
 * Declares the five swipe callbacks that ClassicLoadMoreFooterView implements to update its label,
 * icon and progress bar.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {

    void onPrepare();

    void onMove(int yScrolled, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();

}
