/*
 * Declares a single loading callback with no arguments.
 */
package com.aspsine.swipetoloadlayout;

public interface Loadable {


    void onLoading();

}
