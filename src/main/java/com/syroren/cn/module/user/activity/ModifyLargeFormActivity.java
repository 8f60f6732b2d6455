/*
 * Lets the user edit a longer profile text with a live character count, then sends it using the
 * same profile update as the single-line form. initData shows a finish label in the top bar, hides
 * the submit button, fills the title, hint and text, and adds a watcher that rewrites the count on
 * each change. A click on the finish area or the submit button puts the text into the nickname,
 * password or remarks argument, chosen by page code, and calls updateProfile. Success fetches user
 * detail again and returns the text with result code 1; failure or back only closes the screen.
 */
package com.syroren.cn.module.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.cn.KeyboardUtils;
import com.syroren.cn.R;
import com.syroren.cn.WebViewStyleHelper;
import com.syroren.cn.common.basic.BaseUpdateActivity;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.module.user.bean.UserBean;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.util.ToastUtils;

/**
 * 修改长文本用户资料的activity，带字数显示
 */

public class ModifyLargeFormActivity extends BaseUpdateActivity {
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.tv_title_commond)
    TextView tvTitleCommond;
    /**
     * Shows the current length against 500 as "length/500".
     */
    @BindView(R.id.tv_size)
    TextView tvSize;
    private int contentType;
    /**
     * Page code from the "page" extra, default 0. The codes 1011, 1012 and 1013 pick the argument
     * filled on submit; any other value leaves every update argument null.
     */
    private int pageType;
    private String title;
    private String hintText;
    private String initialContent;


    /**
     * Copies every extra in bundle onto the intent and starts for a result, so the caller gets the
     * edited text in onActivityResult under requestCode.
     */
    public static void start(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, ModifyLargeFormActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_user_detail_modify_large_form);
        this.context = this;
    }

    @Override
    protected void initData() {
        super.initData();
        // The top-bar label becomes the visible way to submit, because btSubmit is hidden two
        // lines below.
        tvFinish.setVisibility(View.VISIBLE);
        tvFinish.setTextColor(getResources().getColor(R.color.color_fd9600));
        tvFinish.setText("完成");
        btSubmit.setVisibility(View.GONE);
        pageType = this.getIntent().getIntExtra("page", 0);
        title = this.getIntent().getStringExtra("name");
        hintText = this.getIntent().getStringExtra("hintname");
        initialContent = this.getIntent().getStringExtra("contentString");
        contentType = this.getIntent().getIntExtra("type", 0);

        if (!TextUtils.isEmpty(hintText)) {
            etContent.setHint(hintText);

        }
        if (!TextUtils.isEmpty(title)) {
            tvTitleCommond.setText(title);

        } else {
            tvTitleCommond.setText("");
            // Keeps the empty-input toast from starting with "null" when no name extra was passed.
            title = "";
        }
        if (!TextUtils.isEmpty(initialContent)) {
            etContent.setText(initialContent);
            // Set here by hand because the watcher is only added after this setText, so it doesn't
            // fire for the first text. For example, 42 characters show "42/500". With no initial
            // text, the counter keeps whatever the layout gives it.
            tvSize.setText(initialContent.length() + "/500");
        } else {
            etContent.setText("");
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every char, spaces and line breaks included: "hi there" shows "8/500".
                // This code only shows the count and doesn't cut the text.
                int length = s.toString().length();
                tvSize.setText(length + "/500");
            }
        });
        // Moves the cursor to the end, for example position 3 for "abc". Changing the selection
        // doesn't change the text, so the watcher stays quiet.
        etContent.setSelection(etContent.getText().toString().length());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields, tvSize among them, stay null until this call returns, so view code
        // must run after it.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.bt_submit, R.id.rl_back, R.id.rl_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
            // Both ids take the same path; because bt_submit is hidden, the top-bar rl_finish area
            // is the usual trigger.
            case R.id.rl_finish:
                // Final so the anonymous subscriber can still put it into the result intent.
                final String content = etContent.getText().toString();
                // Empty text stops here with a toast and no request is sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(this, title + "不能为空");
                    return;
                }
                String avatar = null;
                String nickname = null;
                String password = null;
                String remarks = null;
                switch (pageType) {
                    case 1011://昵称
                        nickname = content;
                        break;
                    case 1012://密码
                        password = content;
                        break;
                    case 1013://简介
                        remarks = content;
                        break;
                }
                // The argument order is password, nickname, avatar, remarks; avatar stays null in
                // every case.
                ApiManager.getService().updateProfile(password, nickname, avatar, remarks)
                        .compose(ApiManager.<UserBean>getResponseTransformer()).subscribe(new LoadingSubscriber<UserBean>(context) {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        super.onSuccess(userBean);
                        WebViewStyleHelper.fetchUserDetail(ModifyLargeFormActivity.this.context);
                        Intent intent = new Intent();
                        intent.putExtra("contentString", content);
                        // Only success returns code 1 with the typed text; a refusal returns no data.
                        setResult(1, intent);
                        finish();

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Closes without setResult, so the caller gets RESULT_CANCELED with null
                        // data.
                        finish();
                    }
                });

                break;
            case R.id.rl_back:
                // Back closes the screen with no request sent.
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard opens on the field again each time the screen
        // returns.
        KeyboardUtils.showKeyboardDelayed(etContent);
    }
}
