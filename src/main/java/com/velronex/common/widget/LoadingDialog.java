/*
 * Shows a progress dialog that the user cannot cancel, with a message. Two back presses within one
 * second call a registered listener. A slower back press only shows a toast and records the time.
 */
package com.velronex.common.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.widget.TextView;

import com.velronex.common.R;
import com.velronex.common.util.ToastUtils;

public class LoadingDialog extends ProgressDialog {

    private long lastBackTime = 0;
    private Context context;
    private Animation animation;
    private String message;
    private int code;
    protected TextView messageView;
    private BackListener backListener;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public LoadingDialog(Context context, String msg, int code) {
        super(context);
        this.context = context;
        this.message = msg;
        this.code = code;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request_progress);
        messageView = (TextView) findViewById(R.id.tv_progress_content);
        // Because the dialog is not cancelable, the super call in onBackPressed does not close it,
        // so only the listener can end it from the back key.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showWithMessage(String message) {
        // Showing first runs onCreate on the first show, and onCreate assigns messageView, so
        // setting the text before show would find it null. A null message gets a fixed default
        // text.
        super.show();
        if (null != message) {
            messageView.setText(message);
        } else {
            messageView.setText("正在加载中");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // elapsedRealtime does not jump when the wall clock is changed. Example: a press at 5000
        // ms shows the toast and stores 5000. A press at 5600 ms is within 1000 ms and calls the
        // listener, while a press at 6200 ms shows the toast again.
        long currentMillis = SystemClock.elapsedRealtime();
        if (currentMillis - lastBackTime > 1000) {
            ToastUtils.showToast(context, R.string.click_to_exit_request);
            lastBackTime = currentMillis;
        } else {
            if (backListener != null) {
                backListener.onBackAction();
            }
        }

    }

    public interface BackListener {
        void onBackAction();
    }
}
