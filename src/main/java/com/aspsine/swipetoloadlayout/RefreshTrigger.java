/*
 * Declares the single callback fired when a refresh begins.
 */
package com.aspsine.swipetoloadlayout;

public interface RefreshTrigger {


    void onRefresh();

}
