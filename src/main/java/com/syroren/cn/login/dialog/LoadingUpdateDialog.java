/*
 * Shows a dialog that cannot be cancelled and reports an app update download through a progress
 * bar and a percentage label, which callers drive through updateProgress.
 */
package com.syroren.cn.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syroren.cn.R;

public class LoadingUpdateDialog extends Dialog {

    ProgressBar progressBar;
    TextView titleView;
    TextView versionView;
    TextView percentView;
    int forceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upapp_layout_loading);  //设置dialog布局。

        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes it; only dismissDialog or dismiss does.
        setCancelable(false);

        titleView = (TextView) findViewById(R.id.tv_up_title);
        versionView = (TextView) findViewById(R.id.tv_up_banben);
        progressBar = (ProgressBar) findViewById(R.id.pb_update_app);
        percentView = (TextView) findViewById(R.id.tv_download_percent);
    }

    public LoadingUpdateDialog(Context context, int forceType) {
        super(context, R.style.DialogStyle);
        this.forceType = forceType;
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * Must be called after onCreate, where the views are looked up; e.g. 42 sets the bar to 42 and
     * the label to "42%".
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        percentView.setText(progress + "%");
    }

    class AutoDismissTimer extends CountDownTimer {

        public AutoDismissTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Only forceType 1 closes the dialog when the timer ends; any other value leaves it
            // open.
            if (forceType == 1) {
                dismissDialog();
            }
        }
    }
}
