/*
 * Single hook that LoadingController invokes when its loading dialog is dismissed.
 */
package com.velronex.common.network.loading;

public interface LoadCallback {
    void onLoaded();
}
