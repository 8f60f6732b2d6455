/*
 * Robolectric tests that drive the login screen end to end against TestBackend. Each test resets
 * app state with UserFlow.fresh(false), then reaches LoginActivity from the home user tab, from a
 * news screen, or by building it directly. It types into the fields, clicks, and waits with
 * TestBackend.idleUntil for the asynchronous answer. Outcomes are read from the latest toast, from
 * the user in UserStore and AppDataHolder, from the last broadcast on the application, and from
 * the next activity the login screen started. The last test pins down the Validator rules the
 * forms rely on.
 */
package com.syroren.cn.module.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syroren.cn.AppDataHolder;
import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.Validator;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.news.NewsDetailActivity;
import com.syroren.cn.module.user.UserFlow;
import com.syroren.cn.module.user.bean.WxLoginBean;
import com.syroren.cn.user.UserStore;
import com.umeng.socialize.UMShareAPI;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.subscriber.SimpleSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // False leaves no user logged in, so the login prompt and the login-required paths are
        // reachable, and nothing from an earlier test carries over.
        UserFlow.fresh(false);
    }

    /** Jobs 1 + 4: user tab → login prompt → SMS code sent, counted down, filled → logged in, broadcast, back home. */
    @Test
    public void smsLoginFromTheUserTab() {
        HomeActivity home = UserFlow.userTab();
        // click idles 100 ms and throws AssertionError unless the next started intent targets
        // LoginActivity.
        LoginActivity login = UserFlow.click(home, R.id.iv_unlogin, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone_message_login)).setText("13911112222");
        TextView send = login.findViewById(R.id.tv_verification_code);
        send.performClick();
        EditText code = login.findViewById(R.id.et_validate_message_login);
        // The code field fills only after the SMS answer arrives, so waiting for six characters is
        // how the test knows the request finished.
        TestBackend.idleUntil(() -> code.length() == 6);
        UserFlow.idle(2000);
        // After two seconds the remaining count must start with 5 (somewhere in the fifties), and
        // the button must be disabled while it counts.
        assertTrue(send.getText().toString(), send.getText().toString().startsWith("重新发送 5"));
        assertFalse(send.isClickable());
        // Another 60 s is longer than any count left, so the label is back to its plain text and
        // the button is clickable again.
        UserFlow.idle(60_000);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        login.findViewById(R.id.btn_message_login).performClick();
        TestBackend.idleUntil(login::isFinishing);
        // A new SMS user is named from the last four digits of the number, so 13911112222 gives a
        // nickname ending in 2222.
        assertEquals("用户2222", UserStore.loadUser().getNickname());
        assertTrue(UserStore.getTokenId().length() > 0);
        List<Intent> sent = shadowOf((Application) AppConfigProvider.getAppContext()).getBroadcastIntents();
        // Only the last broadcast is checked, because earlier ones from the same run may still be
        // in the list.
        assertEquals("logined", sent.get(sent.size() - 1).getAction());
        // No screen asked for the login, so finishing it falls back to HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 1 rules: a bad number is refused before any request; a wrong code shows the server's message. */
    @Test
    public void smsLoginRefusesBadNumberAndWrongCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_message_login)).setText("2391111222");
        login.findViewById(R.id.tv_verification_code).performClick();
        assertEquals("非法的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_phone_message_login)).setText("13911112222");
        login.findViewById(R.id.tv_verification_code).performClick();
        EditText code = login.findViewById(R.id.et_validate_message_login);
        TestBackend.idleUntil(() -> code.length() == 6);
        // Picks a six-digit code that is sure to differ from the one sent: 111111 if the sent code
        // was 000000, otherwise 000000.
        code.setText(code.getText().toString().equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_message_login).performClick();
        TestBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(null, AppDataHolder.getInstance().getUser());
    }

    /** Jobs 2 + 4: password page from a news screen that asked for login; wrong password, bad e-mail, then e-mail login returns there. */
    @Test
    public void passwordLoginReturnsToTheScreenThatAsked() {
        // The content_id extra is required to build the news screen. With no user logged in,
        // favoring it opens login.
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("content_id", "1000")).setup().get();
        LoginActivity login = UserFlow.click(news, R.id.rl_news_favor, LoginActivity.class);
        login.findViewById(R.id.tab_password).performClick();
        EditText account = login.findViewById(R.id.et_phone_user);
        EditText password = login.findViewById(R.id.et_password_user);
        // demo@example has no dotted domain, so it is refused locally with a format toast before
        // any request.
        account.setText("demo@example");
        password.setText(TestBackend.DEMO_PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());

        account.setText(TestBackend.DEMO_ACCOUNT);
        // The account is right and the password is wrong, so the toast text comes from the
        // server's reply.
        password.setText("wrong");
        login.findViewById(R.id.bt_login).performClick();
        TestBackend.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        account.setText("demo@example.com");
        password.setText(TestBackend.DEMO_PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        TestBackend.idleUntil(login::isFinishing);
        assertEquals("演示用户", AppDataHolder.getInstance().getUser().getNickname());
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings the waiting news screen forward and removes whatever is
        // above it, instead of stacking a second copy.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Job 4 rule: a screen already finishing when login opened is not returned to; home is. */
    @Test
    public void finishedScreenIsNotReturnedTo() {
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("content_id", "1000")).setup().get();
        // The news screen is already finishing when login is built, so it must not be picked as
        // the return target.
        news.finish();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tap idles 10 ms after switching tabs so the click debounce re-arms before the login
        // button is pressed.
        UserFlow.tap(login, R.id.tab_password);
        ((EditText) login.findViewById(R.id.et_phone_user)).setText(TestBackend.DEMO_ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password_user)).setText(TestBackend.DEMO_PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        TestBackend.idleUntil(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 3: without WeChat the app says so and asks UMeng nothing; the WeChat answer then logs in through socialLogin. */
    @Test
    public void wechatLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // authRequests is static, so earlier tests' entries are cleared before checking that none
        // are added.
        UMShareAPI.authRequests.clear();
        login.findViewById(R.id.iv_wechat).performClick();
        assertEquals("您没有装微信!", ShadowToast.getTextOfLatestToast());
        assertTrue(UMShareAPI.authRequests.isEmpty());

        // WeChat's userinfo answer (served by the stand-in) decoded by the app's own call, then socialLogin.
        String base = TestBackend.use();
        // A one-element array lets the anonymous subscriber hand the bean back.
        final WxLoginBean[] wx = new WxLoginBean[1];
        ApiManager.getService().getWxLogin(base + "sns/userinfo?access_token=t&openid=o-1")
                .compose(ApiManager.<WxLoginBean>getPlainTransformer())
                .subscribe(new SimpleSubscriber<WxLoginBean>(login) {
                    @Override
                    public void onSuccess(WxLoginBean bean) {
                        wx[0] = bean;
                    }
                });
        TestBackend.idleUntil(() -> wx[0] != null);
        login.wxLoginBean = wx[0];
        // Setting wxLoginBean directly skips the UMeng authorization step and goes straight to the
        // app's login call.
        login.loginWithWechat();
        TestBackend.idleUntil(login::isFinishing);
        assertEquals("微信用户", AppDataHolder.getInstance().getUser().getNickname());
        // After the WeChat login succeeds, the most recent UMeng request is the removal of the
        // WEIXIN authorization.
        assertEquals("delete WEIXIN", UMShareAPI.authRequests.get(UMShareAPI.authRequests.size() - 1));
    }

    /** Validator: phone is 11 digits starting with 1; e-mail needs a dotted domain. */
    @Test
    public void validatorRules() {
        assertTrue(Validator.isPhone("13800000000"));
        // Ten digits, one short of the eleven required.
        assertFalse(Validator.isPhone("1380000000"));
        // Eleven digits, but the first digit is 2.
        assertFalse(Validator.isPhone("23800000000"));
        assertTrue(Validator.isNumber("123"));
        assertFalse(Validator.isNumber("12a"));
        assertTrue(Validator.isEmail("a.b@x-y.com"));
        // The domain part has no dot.
        assertFalse(Validator.isEmail("a@b"));
        // A space in the local part is rejected.
        assertFalse(Validator.isEmail("a b@c.com"));
    }
}
