/*
 * Signs a user in by one of three routes: phone number plus SMS code, phone or email plus
 * password, or WeChat authorization. Two inflated forms are held in a list and shown as pages of a
 * ViewPager, with page 0 the SMS form and page 1 the password form. Two tab labels switch the
 * pages and are recolored when the page changes. Each form validates its input and calls
 * ApiManager, and every successful login ends in onLoginSuccess, which hands the returned UserBean
 * to LoginNavigator. The WeChat route takes two network steps after Umeng authorization: it
 * fetches the WeChat profile, then exchanges it for an app login.
 */
package com.syroren.cn.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syroren.cn.ClearButtonBinder;
import com.syroren.cn.R;
import com.syroren.cn.SignUtil;
import com.syroren.cn.Validator;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.basic.BaseUpdateActivity;
import com.syroren.cn.login.LoginNavigator;
import com.syroren.cn.login.ScreenUtil;
import com.syroren.cn.module.user.bean.SendSmsBean;
import com.syroren.cn.module.user.bean.UserBean;
import com.syroren.cn.module.user.bean.WxLoginBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseUpdateActivity {

    @BindView(R.id.tv_title_commond)
    TextView tvTitleCommond;
    @BindView(R.id.tab_password)
    TextView tabPassword;
    @BindView(R.id.tab_code)
    TextView tabCode;
    @BindView(R.id.viewpage)
    ViewPager viewpage;
    /**
     * Same object as `this`; set in setLayout and used as the Context for toasts and
     * LoadingSubscribers.
     */
    private Context mContext;
    private TextView tvVerificationCode;
    /**
     * Page views for the ViewPager, in page order; the adapter reads from this list and never
     * inflates views of its own.
     */
    private List<View> views = new ArrayList<>();
    private ImageView ivDel;
    private ImageView ivPasswordDel;
    private EditText etPhoneUser;
    private EditText etPasswordUser;
    private Button btLogin;
    private ImageView ivDelMessageLogin;
    private EditText etPhoneMessageLogin;
    private EditText etValidateMessageLogin;
    private Button btnMessageLogin;

    /**
     * 60-second cooldown for the "send code" label; created in initData and cancelled in
     * onDestroy.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * Callbacks for revoking the WeChat authorization after a successful social login; every
     * result is ignored.
     */
    private UMAuthListener deleteAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };
    /**
     * Receives the WeChat authorization result. On completion the token and openid are passed on
     * to fetch the user's profile; an error or a cancellation only shows a toast.
     */
    private UMAuthListener wxAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            // Values are read from the map returned by the Umeng callback; a missing key yields
            // null here.
            String access_token = data.get("access_token");
            String openid = data.get("openid");
            fetchWxUserInfo(access_token, openid);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "微信授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "微信授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Last phone number read by either SMS-form listener; it is overwritten on each click.
     */
    String phone;
    /**
     * Profile from the WeChat userinfo call, kept so loginWithWechat can read it after
     * fetchWxUserInfo succeeds.
     */
    WxLoginBean wxLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records where to go after login: the class name of the current activity, but only if one
        // exists and is not finishing; otherwise the stored redirect is left unchanged. This is
        // read before super.onCreate runs.
        if(AppConfigProvider.currentActivity != null && !AppConfigProvider.currentActivity.isFinishing()){
            LoginNavigator.setRedirectClassName(AppConfigProvider.currentActivity.getClass().getName());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_login);
        mContext = this;
    }

    @Override
    protected void initData() {
        tvTitleCommond.setText("登录");
        // Clearing first keeps the page list at exactly two entries if initData runs again,
        // instead of appending duplicate pages.
        views.clear();
        // 60 000 ms in total with a tick every 1 000 ms, so the label counts down once a second.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        // Inflated without a parent, because the adapter attaches and detaches these views itself.
        View phoneView = LayoutInflater.from(this).inflate(R.layout.activity_message_login, null);
        bindMessageLoginView(phoneView);
        views.add(phoneView);

        View passwordLogin = LayoutInflater.from(this).inflate(R.layout.activity_phone_login, null);
        bindPhoneLoginView(passwordLogin);
        views.add(passwordLogin);
        LoginPagerAdapter adapter = new LoginPagerAdapter();
        viewpage.setAdapter(adapter);
        // The listener is added after this call, so it is not notified of the initial page and the
        // starting tab colors come from the layout.
        viewpage.setCurrentItem(0);
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The tab for the shown page gets #fd9600 and the other tab #959595; tabCode
                // matches page 0 (SMS form) and tabPassword matches page 1 (password form).
                if (position == 0) {
                    tabPassword.setTextColor(Color.parseColor("#959595"));
                    tabCode.setTextColor(Color.parseColor("#fd9600"));
                } else if (position == 1) {
                    tabPassword.setTextColor(Color.parseColor("#fd9600"));
                    tabCode.setTextColor(Color.parseColor("#959595"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    @OnClick({R.id.iv_wechat, R.id.rl_back, R.id.tab_password, R.id.tab_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The tabs map to pages in reverse of their order in the click list: the password tab
            // shows page 1 and the code tab shows page 0.
            case R.id.tab_password:
                viewpage.setCurrentItem(1);
                break;
            case R.id.tab_code:
                viewpage.setCurrentItem(0);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_wechat:
                // If WeChat is not installed, authorization is not attempted at all.
                if (!ScreenUtil.isWeixinInstalled(mContext)) {
                    ToastUtils.show(mContext, "您没有装微信!");
                    return;
                }
                // Starts Umeng OAuth; the result arrives asynchronously in wxAuthListener.
                UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.WEIXIN, wxAuthListener);
                break;
        }
    }

    /**
     * Serves the prebuilt views from `views` and never inflates pages, so text typed into a form
     * survives when the ViewPager detaches and reattaches that page.
     */
    class LoginPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the container; it stays in `views` for reuse.
            container.removeView((View) object);
        }

    }

    private void bindPhoneLoginView(View passwordLogin) {
        etPhoneUser = (EditText) passwordLogin.findViewById(R.id.et_phone_user);
        etPasswordUser = (EditText) passwordLogin.findViewById(R.id.et_password_user);
        ivPasswordDel = (ImageView) passwordLogin.findViewById(R.id.iv_password_del);
        ivDel = (ImageView) passwordLogin.findViewById(R.id.iv_del);
        // Both clear icons start hidden; ClearButtonBinder is given each icon together with its
        // field.
        ivDel.setVisibility(View.INVISIBLE);
        ivPasswordDel.setVisibility(View.INVISIBLE);
        btLogin = (Button) passwordLogin.findViewById(R.id.bt_login);
        ClearButtonBinder.bindClearIcon(etPhoneUser, ivDel, false);
        ClearButtonBinder.bindClearIcon(etPasswordUser, ivPasswordDel, true);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneUser.setText("");
            }
        });
        ivPasswordDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPasswordUser.setText("");
            }
        });
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so surrounding spaces affect neither validation nor the
                // values sent.
                String phone = etPhoneUser.getText().toString().trim();
                String pwd = etPasswordUser.getText().toString().trim();
                // 纯数字按手机号校验，否则按邮箱校验
                if (Validator.isNumber(phone)) {
                    // An all-digit entry must pass isPhone; any entry containing another character
                    // must pass isEmail instead.
                    if (!Validator.isPhone(phone)) {
                        ToastUtils.show(mContext, "手机号格式不正确");
                        return;
                    }
                } else {
                    if (!Validator.isEmail(phone)) {
                        ToastUtils.show(mContext, "邮箱格式不正确");
                        return;
                    }
                }
                // No password rule other than being non-empty after trimming is applied here.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.show(mContext, "密码不能为空");
                    return;
                }
                // The trimmed identifier, phone or email, is sent as the login name.
                loginByPassword(phone, pwd);
            }
        });
    }

    /**
     * Looks up the SMS form's views; unlike the password form, only the phone field gets a clear
     * icon.
     */
    private void bindMessageLoginView(View phoneView) {
        etPhoneMessageLogin = (EditText) phoneView.findViewById(R.id.et_phone_message_login);
        etValidateMessageLogin = (EditText) phoneView.findViewById(R.id.et_validate_message_login);
        ivDelMessageLogin = (ImageView) phoneView.findViewById(R.id.iv_del_message_login);
        ivDelMessageLogin.setVisibility(View.INVISIBLE);
        tvVerificationCode = (TextView) phoneView.findViewById(R.id.tv_verification_code);
        btnMessageLogin = (Button) phoneView.findViewById(R.id.btn_message_login);

        //设置删除按钮
        ClearButtonBinder.bindClearIcon(etPhoneMessageLogin, ivDelMessageLogin, false);

        ivDelMessageLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneMessageLogin.setText("");
            }
        });

        tvVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read without trimming, unlike the code field in the login button handler.
                phone = etPhoneMessageLogin.getText().toString();

                // A code is requested only when the text passes both isNumber and isPhone;
                // anything else shows the invalid-number toast.
                if (Validator.isNumber(phone) && Validator.isPhone(phone)) {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(mContext, "请输入手机号");
                        return;
                    }
                    requestSmsCode(phone);
                } else {
                    ToastUtils.show(mContext, "非法的手机号");
                }


            }
        });
        btnMessageLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = etPhoneMessageLogin.getText().toString();
                String pwd = etValidateMessageLogin.getText().toString().trim();
                // Both fields must be non-empty before the phone format is checked; if either is
                // empty, the combined message is shown instead.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
                    if (!Validator.isNumber(phone) || !Validator.isPhone(phone)) {
                        ToastUtils.show(mContext, "请使用正确的手机号登录");
                        return;
                    }
                    loginByCode(phone, pwd);
                } else {
                    ToastUtils.show(mContext, "用户名、验证码都不能为空");
                }
            }
        });
    }

    /**
     * Requests an SMS code for the phone. The second argument is the fixed value "2" and the third
     * is a signature that SignUtil computes from the phone.
     */
    private void requestSmsCode(String phone) {
        ApiManager.getService().sendSms(phone,"2", SignUtil.sign(phone)).compose(ApiManager.<SendSmsBean>getResponseTransformer())
                .subscribe(new LoadingSubscriber<SendSmsBean>(mContext) {
                    @Override
                    public void onSuccess(SendSmsBean bean) {
                        super.onSuccess(bean);
                        // The cooldown starts only after the server accepts the request, so a
                        // failed request leaves the label clickable for an immediate retry.
                        countDownTimer.start();
                        // When the response carries a code, it is filled into the code field
                        // directly; otherwise the user types the received SMS code.
                        if (bean != null && !TextUtils.isEmpty(bean.getCode())) {
                            etValidateMessageLogin.setText(bean.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Adds a generic toast on top of whatever the LoadingSubscriber shows for
                        // the failure.
                        ToastUtils.show(mContext, "请求失败");
                    }
                });
    }

    /**
     * Login by SMS code. As with the password and WeChat routes, success goes through
     * onLoginSuccess and failure gets only the subscriber's default handling.
     */
    private void loginByCode(String phone, String code) {
        ApiManager.getService().loginByCode(phone, code, SignUtil.sign(phone)).compose(ApiManager.<UserBean>getResponseTransformer())
                .subscribe(new LoadingSubscriber<UserBean>(mContext) {
                    @Override
                    public void onSuccess(UserBean bean) {
                        super.onSuccess(bean);
                        onLoginSuccess(bean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    private void loginByPassword(String name, String pwd) {
        // The signature covers only the login name and is computed the same way as for the SMS
        // calls.
        ApiManager.getService().login(name, pwd, SignUtil.sign(name)).compose(ApiManager.<UserBean>getResponseTransformer())
                .subscribe(new LoadingSubscriber<UserBean>(mContext) {
                    @Override
                    public void onSuccess(UserBean bean) {
                        super.onSuccess(bean);
                        onLoginSuccess(bean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    private void onLoginSuccess(UserBean bean) {
        // Common exit for all three routes; what happens next, including any redirect recorded in
        // onCreate, is up to LoginNavigator.
        LoginNavigator.onLoginSuccess(this, bean);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer does not update the label of a destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Drives the resend label: it is disabled and counting while the timer runs, and enabled again
     * when it finishes.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is reset on every tick, so the label stays blocked for the whole
            // countdown.
            tvVerificationCode.setClickable(false);
            tvVerificationCode.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            // Shows whole seconds by integer division; for example, 42 500 ms remaining shows 42.
            tvVerificationCode.setText("重新发送 " + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            tvVerificationCode.setClickable(true);
            tvVerificationCode.setTextColor(getResources().getColor(R.color.color_01B39D));
            tvVerificationCode.setText("重新发送");
        }
    }

    /**
     * Calls the WeChat userinfo endpoint with the token and openid as query parameters, through
     * getPlainTransformer rather than the getResponseTransformer used for the app's other calls.
     * On success the profile is stored and passed on to loginWithWechat.
     */
    private void fetchWxUserInfo(String accessToken, String openId) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid="
                + openId;
        ApiManager.getService().getWxLogin(url).compose(ApiManager.<WxLoginBean>getPlainTransformer())
                .subscribe(new LoadingSubscriber<WxLoginBean>(mContext) {
                    @Override
                    public void onSuccess(WxLoginBean bean) {
                        super.onSuccess(bean);
                        wxLoginBean = bean;
                        loginWithWechat();

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }

    public void loginWithWechat() {
        // Requires a profile with a non-empty unionid; otherwise it returns without a request or
        // any message.
        if (wxLoginBean == null || TextUtils.isEmpty(wxLoginBean.getUnionid()))
            return;
        ApiManager.getService().socialLogin(wxLoginBean.getHeadimgurl(), wxLoginBean.getNickname(), wxLoginBean.getOpenid(), wxLoginBean.getUnionid())
                .compose(ApiManager.<UserBean>getResponseTransformer()).subscribe(new LoadingSubscriber<UserBean>(mContext) {
            @Override
            public void onSuccess(UserBean bean) {
                super.onSuccess(bean);
                // After the app login succeeds, the WeChat authorization is revoked before
                // navigating on, and its result is ignored through deleteAuthListener.
                UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, deleteAuthListener);
                onLoginSuccess(bean);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }
}
