/*
 * Receives the end of a batch: an error, or all compressed results.
 */
package com.velronex.common.compress;

import java.util.List;

public interface CompressCallback {
    void onError(Throwable e);

    void onSuccess(List<CompressResult> results);
}
