/*
 * Declares the single callback fired when loading more begins.
 */
package com.aspsine.swipetoloadlayout;

public interface LoadMoreTrigger {


    void onLoadMore();

}
