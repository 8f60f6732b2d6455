/*
 * Collects a feedback text and submits it to the server, closing itself once the submission
 * succeeds. Layout setup, header setup, click handling and keyboard display are overrides of
 * BaseUpdateActivity hooks. ButterKnife injects the header and input views when onCreate binds the
 * activity. The "完成" (finish) header action is the only path to the network: it reads the input
 * field, rejects empty text, and sends the text through ApiManager with a LoadingSubscriber.
 */
package com.syroren.cn.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.cn.KeyboardUtils;
import com.syroren.cn.R;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.basic.BaseUpdateActivity;
import com.syroren.cn.common.model.EmptyBean;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.util.ToastUtils;

public class FeedBackActivity extends BaseUpdateActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title_commond)
    TextView tvTitleCommond;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.rl_back_layout)
    RelativeLayout rlBackLayout;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Opens the screen with a plain explicit Intent; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_user_feed_back);
        // `context` is an inherited field; it is set here so the LoadingSubscriber and the toast
        // in the submit callback have a Context.
        context = this;
    }

    @Override
    protected void initData() {
        super.initData();

        setTitleText("我的反馈");
        // Making the finish action visible and relabelling it turns it into the submit button
        // handled by onViewClicked.
        tvFinish.setVisibility(View.VISIBLE);
        tvFinish.setTextColor(getResources().getColor(R.color.color_ff6600));
        tvFinish.setText("完成");
    }

    @OnClick({R.id.rl_back, R.id.rl_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_finish:
                String content=etContent.getText().toString();
                // Only zero-length text is rejected; the text is not trimmed, so whitespace-only
                // input passes and is sent as typed.
                if (TextUtils.isEmpty(content)){
                    ToastUtils.show(this, "反馈建议不能为空");
                    return;
                }
                // On success a toast is shown and the activity finishes; on failure only the
                // LoadingSubscriber's default handling runs, so the screen stays open with the
                // typed text intact.
                ApiManager.getService().sendFeedback(content)
                        .compose(ApiManager.<EmptyBean>getResponseTransformer()).subscribe(new LoadingSubscriber<EmptyBean>(context) {
                    @Override
                    public void onSuccess(EmptyBean bean) {
                        super.onSuccess(bean);
                        ToastUtils.show(FeedBackActivity.this.context,"提交成功");
                        FeedBackActivity.this.finish();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });


                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard reappears after returning from another screen, not
        // only on first open.
        KeyboardUtils.showKeyboardDelayed(etContent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate returns, so the ButterKnife-injected fields are
        // null until this line.
        ButterKnife.bind(this);
    }
}
