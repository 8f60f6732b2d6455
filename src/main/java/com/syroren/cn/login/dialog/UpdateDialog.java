/*
 * Shows an update prompt that cannot be cancelled, with a title, version and description.
 * forceType 1 shows the doUpdateLayout area and hides updateLayout; any other value does the
 * reverse. Choosing update calls the listener and closes. Choosing not to update stores the
 * version string in preferences and closes.
 */
package com.syroren.cn.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syroren.cn.R;
import com.velronex.common.util.SpUtils;

/**
 * 更新提示框
 */

public class UpdateDialog extends Dialog implements View.OnClickListener {

    RelativeLayout doUpdateLayout;
    RelativeLayout updateLayout;

    TextView contentView;
    TextView titleView;
    TextView versionView;
    TextView noUpdateButton;
    TextView updateButton;
    int forceType;
    String title;
    String content;
    String version;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upapp_layout);  //设置dialog布局。

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        titleView = (TextView) findViewById(R.id.tv_up_title);
        versionView = (TextView) findViewById(R.id.tv_up_banben);
        contentView = (TextView) findViewById(R.id.tv_up_content);
        doUpdateLayout = (RelativeLayout) findViewById(R.id.rl_do_up);
        noUpdateButton = (TextView) findViewById(R.id.tv_up_noupdata);
        updateButton = (TextView) findViewById(R.id.tv_up_updata);
        updateLayout = (RelativeLayout) findViewById(R.id.rl_up);

        // An empty or null title falls back to the fixed text, while an empty or null version
        // shows a blank label.
        if (TextUtils.isEmpty(title)) {

            titleView.setText("更新");
        } else {
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(version)) {
            versionView.setText("");
        } else {
            versionView.setText(version);
        }
        if (forceType == 1) {
            doUpdateLayout.setVisibility(View.VISIBLE);
            updateLayout.setVisibility(View.GONE);
        } else {
            doUpdateLayout.setVisibility(View.GONE);
            updateLayout.setVisibility(View.VISIBLE);
        }
        contentView.setText(content);

        noUpdateButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        // A click anywhere on updateLayout acts the same as the update button.
        updateLayout.setOnClickListener(this);

    }


    public UpdateDialog(Context context, int forceType, String title, String version, String content, UpdateListener listener) {
        super(context, R.style.DialogStyle);
        this.forceType = forceType;
        this.title = title;
        this.version = version;
        this.content = content;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_up_updata:
                // listener is called without a null check, so a non-null listener must be passed
                // to the constructor.
                listener.onUpdateClick();
                dismiss();
                break;
            case R.id.tv_up_noupdata:
                // 记录用户跳过的版本
                SpUtils.putValue(context, "shengjiVer", version);
                dismiss();
                break;

            case R.id.rl_up:
                listener.onUpdateClick();
                dismiss();
                break;

        }
    }

    public UpdateListener listener;


    public interface UpdateListener {
        void onUpdateClick();
    }

}
