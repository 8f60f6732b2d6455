package com.velronex.common.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a text line and a horizontal bar, for compress and upload progress.
 */
public class ProgressDialog extends Dialog {

    private final TextView textView;
    private final ProgressBar progressBar;

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(textView);
        layout.addView(progressBar);
        setContentView(layout);
    }

    /**
     * @param text    the line shown above the bar
     * @param percent 0..100
     */
    public void updateProgress(String text, int percent) {
        textView.setText(text);
        progressBar.setProgress(percent);
    }
}
