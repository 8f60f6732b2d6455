/*
 * Keeps one loading dialog on screen for overlapping requests by counting show and hide calls. The
 * first showDialog creates and shows the dialog, and later calls only raise the count. hide closes
 * the dialog once the count falls back to zero. A quick double back press in the dialog calls
 * forceDismiss, which clears the count, closes the dialog and notifies the dismiss callback.
 */
package com.velronex.common.widget;

import android.app.Activity;
import android.content.Context;

import com.velronex.common.R;
import com.velronex.common.util.CommonUtils;

public class LoadingManager {

    /**
     * Context of the most recently created dialog, which hide and forceDismiss check before
     * dismissing.
     */
    private Context context;

    private LoadingDialog dialog;

    private DismissCallback callback;

    public void setCallback(DismissCallback callback) {
        this.callback = callback;
    }

    public interface DismissCallback {
        void onDismissed();
    }

    private static LoadingManager instance;

    /**
     * Number of showDialog calls not yet matched by hide. It rises even when no dialog was created
     * because the activity was finishing.
     */
    private int showCount = 0;

    public LoadingManager() {

    }

    public static LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }


    /**
     * Example: two calls give a count of 2 with one dialog, and the first hide leaves the count at
     * 1 with the dialog still open.
     */
    public void showDialog(Context context, String msg) {
        if (showCount == 0 && !isContextFinishing(context)) {
            this.context = context;
            dialog = new LoadingDialog(context, R.style.Dialog);
            dialog.showWithMessage(msg);
            dialog.setBackListener(() -> forceDismiss());

        }
        showCount++;
    }

    private boolean isContextFinishing(Context context) {
        Activity activity = CommonUtils.unwrapActivity(context);
        // A context that does not unwrap to an Activity counts as not finishing.
        return (activity != null && activity.isFinishing());
    }

    public void hide() {
        // Each hide must pair with one showDialog; the dialog closes only when the count returns
        // to zero. A hide after forceDismiss finds the count at zero and leaves it there.
        if (showCount > 0) showCount--;
        if (showCount == 0 && !isContextFinishing(context)) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void forceDismiss() {
        showCount = 0;
        if (!isContextFinishing(context)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (callback != null) {
            callback.onDismissed();
        }
    }
}
