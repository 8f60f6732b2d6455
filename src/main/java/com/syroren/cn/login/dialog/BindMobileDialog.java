/*
 * Shows a dialog where the user enters a mobile number, requests an SMS code and confirms. The
 * send button validates the number and calls sendSms with a SignUtil.sign signature. On success it
 * starts a 60-second countdown that disables the button, and it fills the code field when the
 * response carries a code. Confirm validates both fields, stores them in phone and code, and calls
 * the callback, which can read them back through getPhone and getCode. Stopping the dialog cancels
 * the countdown.
 */
package com.syroren.cn.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroren.cn.R;
import com.syroren.cn.SignUtil;
import com.syroren.cn.Validator;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.module.user.bean.SendSmsBean;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.util.ToastUtils;

/**
 * 绑定手机号Dialog
 */
public class BindMobileDialog extends Dialog implements View.OnClickListener {

    // 提交按钮
    private TextView confirmButton;

    // 关闭
    private ImageView closeButton;

    // 清除手机号码
    private ImageView clearPhoneButton;

    // 手机号码输入框
    private EditText phoneInput;

    // 验证码发送
    private TextView sendCodeButton;

    // 验证码输入框
    private EditText codeInput;

    // 短信计时器
    private SmsCountDownTimer countDownTimer;

    // 来源
    private String source;

    // 所属上下文环境
    Context dialogContext;

    /**
     * Same object as dialogContext; both are set from the constructor argument.
     */
    Context context;

    BindCallback callback;

    /**
     * Holds the last number read from the input; it is set by both the send button and the confirm
     * button.
     */
    String phone;

    /**
     * Set on confirm from the trimmed input and replaced by the server's code after a successful
     * send; getCode returns whichever was set last.
     */
    private String code;

    public BindMobileDialog(Context context, String source, BindCallback callback) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.callback = callback;
        this.source = source;
        this.dialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_mobile);
        bindViews();
        setListeners();
    }

    private void bindViews() {
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        clearPhoneButton = (ImageView) findViewById(R.id.iv_del_message_login);
        phoneInput = (EditText) findViewById(R.id.et_phone_message_login);
        sendCodeButton = (TextView) findViewById(R.id.tv_verification_code);
        codeInput = (EditText) findViewById(R.id.et_validate_message_login);
        // Created during view setup, before any click can start it: 60000 ms in total with ticks
        // every 1000 ms.
        countDownTimer = new SmsCountDownTimer(60000, 1000);
    }

    private void setListeners() {
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all four clickable views, because setListeners registers this dialog
        // as the listener of each.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_del_message_login:
                phoneInput.setText("");
                break;
            case R.id.tv_verification_code:
                phone = phoneInput.getText().toString();


                // A number that fails either Validator check stops here with a toast, before any
                // request is sent.
                if (!Validator.isLengthValid(phone) || !Validator.isMobileNumber(phone)) {
                    ToastUtils.showToast(dialogContext, "非法的手机号");
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(dialogContext, "请输入手机号");
                    return;
                }

                requestSmsCode(phone);
                break;
            case R.id.tv_confirm:

                phone = phoneInput.getText().toString();
                // Only the code is trimmed; the phone is checked exactly as typed.
                code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)
                        || TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(dialogContext, "用户名、验证码都不能为空");
                    return;
                }
                // 有效的手机号
                if (!Validator.isLengthValid(phone)
                        || !Validator.isMobileNumber(phone)) {
                    ToastUtils.showToast(dialogContext, "请使用正确的手机号登录");
                    return;
                }

                // With a null callback, confirm validates and does nothing more; the dialog stays
                // open in both cases because nothing here dismisses it.
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
        }
    }


    @Override
    protected void onStop() {
        // Cancelling on stop keeps later ticks from updating views after the dialog leaves the
        // screen.
        countDownTimer.cancel();
        super.onStop();
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode(String phone) {
        // Sends the phone and its SignUtil.sign value; the response goes through ApiManager's
        // transformer before reaching the LoadingSubscriber built on dialogContext.
        ApiManager.getService().sendSms(phone, "4", SignUtil.sign(phone))
                .compose(ApiManager.<SendSmsBean>getResponseTransformer())
                .subscribe(new LoadingSubscriber<SendSmsBean>(dialogContext) {
                    @Override
                    public void onSuccess(SendSmsBean sendSmsBean) {
                        super.onSuccess(sendSmsBean);
                        // The countdown starts only on success, so a failed request leaves the
                        // button clickable for another try.
                        countDownTimer.start();
                        code = sendSmsBean.getCode();
                        if (sendSmsBean != null && !TextUtils.isEmpty(sendSmsBean.getCode())) {

                            // A non-empty server code is put into the input, so the user does not
                            // have to type it.
                            codeInput.setText(sendSmsBean.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        ToastUtils.showToast(dialogContext, "请求失败");
                    }
                });
    }


    /**
     * 验证码计时器
     */
    private class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button again and shows whole seconds left, e.g. 45500 ms
            // remaining reads 45.
            sendCodeButton.setClickable(false);
            sendCodeButton.setTextColor(dialogContext.getResources().getColor(R.color.color_aaaaaa));
            sendCodeButton.setText("重新发送 " + millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            // When the 60 seconds end, the button becomes clickable again and takes back its
            // active color.
            sendCodeButton.setClickable(true);
            sendCodeButton.setTextColor(dialogContext.getResources().getColor(R.color.color_01B39D));
            sendCodeButton.setText("重新发送");

        }
    }


    /**
     * Returns the value set by the last confirm or successful send; null before either.
     */
    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }

    public interface BindCallback {
        void onConfirm();
    }
}
