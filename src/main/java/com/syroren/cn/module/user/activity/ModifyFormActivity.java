/*
 * Lets the user edit one profile value in a single-line field and sends it to the server as a
 * profile update. A caller opens it through start with extras for the page code, label, hint and
 * current text. initData copies those extras into fields and fills the screen. On submit, the text
 * goes into the nickname, password or remarks argument, chosen by page code, and updateProfile is
 * called. On success the returned user is stored, user detail is fetched again, and the text goes
 * back to the caller; back or a failed request only closes the screen.
 */
package com.syroren.cn.module.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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
import com.syroren.cn.user.UserStore;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.util.ToastUtils;

/**
 * 修改单项用户资料的activity，修改后的内容通过result返回
 */

public class ModifyFormActivity extends BaseUpdateActivity {
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.tv_title_commond)
    TextView tvTitleCommond;
    private int contentType;
    /**
     * Page code from the "page" extra, default 0. The codes 1011, 1012 and 1013 pick the argument
     * filled on submit, and 1012 also masks the input; any other value leaves all four update
     * arguments null.
     */
    private int pageType;
    /**
     * Label from the "name" extra; initData turns null or empty into "" so it can safely prefix
     * the empty-input toast.
     */
    private String title;
    private String hintText;
    private String initialContent;


    /**
     * Copies every extra in bundle onto the intent and starts for a result, so the caller receives
     * the edited text in onActivityResult under requestCode. The keys read later are "page",
     * "name", "hintname", "contentString" and "type".
     */
    public static void start(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, ModifyFormActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_user_detail_modify_form);
        // The loading subscriber and fetchUserDetail both take this context.
        this.context = this;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("修改");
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
            // Without this reset, a missing name would leave title null and the empty-input toast
            // would read "null不能为空".
            title = "";
        }
        if (!TextUtils.isEmpty(initialContent)) {
            etContent.setText(initialContent);
        } else {
            etContent.setText("");
        }
        // Puts the cursor after the last character: "Tom" gives position 3, and empty text gives
        // 0.
        etContent.setSelection(etContent.getText().toString().length());
        switch (pageType) {
            case 1012:
                // Page 1012 switches the field to masked password text; every other code keeps the
                // layout's input type.
                etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the click handler; those fields stay null until
        // this call returns, so view code must run after it.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.bt_submit,R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Final so the anonymous subscriber can still put it into the result intent after
                // the request returns.
                final String content = etContent.getText().toString();
                // Empty input stops here with a toast and no request; text made only of spaces has
                // length above 0 and passes.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(this, title + "不能为空");
                    return;
                }
                String avatar = null;
                String nickname = null;
                String password = null;
                String remarks = null;
                // Only the field chosen by pageType is filled. The rest stay null, and avatar
                // is always null.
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
                // The argument order is password, nickname, avatar, remarks, so swapping two would
                // send the text to the wrong profile field.
                ApiManager.getService().updateProfile(password, nickname, avatar, remarks)
                        .compose(ApiManager.<UserBean>getResponseTransformer()).subscribe(new LoadingSubscriber<UserBean>(context) {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        super.onSuccess(userBean);
                        // Stores the returned user before the refetch and finish, so code reading
                        // UserStore afterwards sees the new value.
                        UserStore.saveUser(userBean);
                        WebViewStyleHelper.fetchUserDetail(ModifyFormActivity.this.context);
                        Intent intent = new Intent();
                        intent.putExtra("contentString", content);
                        // Only success returns code 1 with the typed text; a refusal returns no data.
                        setResult(1, intent);
                        finish();

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Closes without setResult, so the caller gets the default RESULT_CANCELED
                        // (0) with null data.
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
        // Runs on every resume, so coming back to this screen opens the keyboard on the text field
        // again.
        KeyboardUtils.showKeyboardDelayed(etContent);
    }
}
