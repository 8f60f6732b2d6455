/*
 * Builds its screen in code: setLayout makes a single wrap-content Button the whole content view
 * and gives it focus. getTextView returns that button, and it returns null until setLayout has
 * run.
 */
package com.syroren.cn.module.test;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syroren.cn.common.basic.BaseUpdateActivity;

public class TestActivity extends BaseUpdateActivity {
    private TextView textView;

    @Override
    protected void setLayout() {
        textView = new Button(this);
        textView.setText("测试");
        setContentView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.requestFocus();
    }

    @Override
    protected void initData() {

    }

    public TextView getTextView() {
        return textView;
    }
}
