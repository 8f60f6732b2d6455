/*
 * Connects the shared LoadingManager dialog to a LoadCallback. show() opens the dialog and
 * registers a dismiss callback that forwards to the callback. dismiss() asks the manager to hide
 * the dialog.
 */
package com.velronex.common.network.loading;

import android.content.Context;

import com.velronex.common.widget.LoadingManager;

public class LoadingController {

    private LoadCallback callback;

    private Context context;
    private LoadingManager dialog;

    public LoadingController(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
        dialog = LoadingManager.getInstance();
    }

    public void show() {
        if (dialog != null) {
            dialog.showDialog(context, "正在加载数据");
            // This is registered anew on every show, after showDialog. The callback given to the
            // constructor is dereferenced when the dismiss fires, so it must be non-null by then.
            dialog.setCallback(new LoadingManager.DismissCallback() {
                @Override
                public void onDismissed() {
                    callback.onLoaded();
                }
            });
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.hide();
        }
    }
}
