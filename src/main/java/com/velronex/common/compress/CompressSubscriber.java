/*
 * Shows a progress dialog while a batch runs and gathers finished results for the callback.
 * onStart creates the dialog and the results list; each onNext either updates the dialog from a
 * CompressProgress or appends a result. onCompleted or onError closes the dialog and hands the
 * list or the error to the callback, which may be null.
 */
package com.velronex.common.compress;

import android.content.Context;

import com.velronex.common.R;
import com.velronex.common.util.ProgressDialog;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class CompressSubscriber extends Subscriber {
    private Context context;
    private CompressCallback callback;

    /**
     * 进度条
     */
    private ProgressDialog dialog;

    /**
     * 保存结果集合
     */
    private List<CompressResult> results;

    public CompressSubscriber(Context context, CompressCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog = createDialog();
        dialog.show();
        // The first file is shown as number 1 at 0 percent before any progress item arrives.
        dialog.updateProgress(context.getString(R.string.press_image_pressing_formatter, 1), 0);
        results = new ArrayList<>();
    }

    /**
     * Subclasses can override this to supply a different dialog.
     */
    protected ProgressDialog createDialog() {
        return new ProgressDialog(context, R.style.Dialog);
    }

    @Override
    public void onCompleted() {
        dismissDialog();
        if (callback != null) {
            callback.onSuccess(results);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        e.printStackTrace();
        if (callback != null) {
            callback.onError(e);
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            try {
                // Exceptions from cancel are only logged, so the callback is still reached.
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(Object o) {
        /**
         * 一个一个收
         */
        handleResult((CompressResult) o);
    }

    public void handleResult(CompressResult compressResult) {
        if (compressResult instanceof CompressResult.CompressProgress) {
            CompressResult.CompressProgress progress = (CompressResult.CompressProgress) compressResult;
            if (dialog != null) {
                // Index is zero-based, so the first of 4 files shows number 1 and round(1 / 4 *
                // 100) = 25 percent.
                int percent = Math.round((float) (progress.getIndex() + 1) / progress.getTotal() * 100);
                dialog.updateProgress(context.getString(R.string.press_image_pressing_formatter, progress.getIndex() + 1), percent);
            }
        } else {
            // results exists only after onStart() has run.
            results.add(compressResult);
        }
    }
}
