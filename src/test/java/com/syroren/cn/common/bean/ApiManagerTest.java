/*
 * Calls ApiService endpoints against the local test backend through ApiManager's response
 * transformer and a SimpleSubscriber, the way the screens do. It then checks the parsed beans and
 * how errors are mapped. call subscribes, stores either the data or the throwable in one
 * reference, and idles the main looper until that reference is set. setUp points the app at the
 * backend and keeps its base URL; the last test repoints the app at a closed port.
 */
package com.syroren.cn.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syroren.cn.AppDataHolder;
import com.syroren.cn.SignUtil;
import com.syroren.cn.TestBackend;
import com.syroren.cn.common.model.NewsBean;
import com.syroren.cn.common.model.SiteInitBean;
import com.syroren.cn.module.user.bean.UserBean;
import com.syroren.cn.module.user.bean.UserDetailBean;
import com.syroren.cn.user.UserStore;
import com.velronex.common.network.exception.ApiException;
import com.velronex.common.network.exception.ExceptionHandler;
import com.velronex.common.network.subscriber.SimpleSubscriber;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;

/** The app core against the backend stand-in, through ApiManager's own service and transformer. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private Application app;
    /**
     * Base URL of the backend, ending in a slash. URLs it returns are expected to start with it.
     */
    private String base;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        base = TestBackend.use();
    }

    /** Subscribes like the screens do and waits for onSuccess or onFailure. */
    private <T> Object call(Observable<com.velronex.common.network.BaseResponse<T>> request) {
        final AtomicReference<Object> result = new AtomicReference<>();
        request.compose(ApiManager.<T>getResponseTransformer()).subscribe(new SimpleSubscriber<T>(app) {
            @Override
            public void onSuccess(T data) {
                // A null payload is stored as the string "null" because the wait below ends only
                // on a non-null value.
                result.set(data == null ? "null" : data);
            }

            @Override
            public void onFailure(Throwable e) {
                // Failures are stored as the throwable itself, so tests cast the result to
                // ApiException.
                result.set(e);
            }
        });
        // Fails after 10 s if neither callback runs.
        TestBackend.idleUntil(() -> result.get() != null);
        return result.get();
    }

    private static ApiService api() {
        return ApiManager.getService();
    }

    @Test
    public void siteInitArrivesAsSiteInitBeanWithUrlsOnTheStandIn() {
        SiteInitBean site = (SiteInitBean) call(api().getSiteInit());
        // The seeded config has four nav entries, the first of type index, a CSS URL on the
        // backend and an upgrade flag of "1".
        assertEquals(4, site.getNav().size());
        assertEquals("index", site.getNav().get(0).getType());
        assertEquals(base + "static/article.css", site.getSetting().getCss_url());
        assertEquals("1", site.getAndroid_upgrade().getIs_upgrade());
    }

    @Test
    public void pagedListRunsDownToAnEmptyLastPage() {
        List<String> ids = new ArrayList<>();
        int page = 1;
        while (true) {
            // Pages are 1-based, and the loop stops at the first empty page.
            NewsBean bean = (NewsBean) call(api().getNewsList("category", "2", page));
            if (bean.getData().isEmpty()) break;
            for (NewsBean.NewsData row : bean.getData()) ids.add(row.getContent_id());
            page++;
        }
        // Page 3 is the empty one, so pages 1 and 2 gave six rows. The set check shows no id
        // repeats across pages.
        assertEquals(3, page);
        assertEquals(6, ids.size());
        assertEquals(6, new java.util.HashSet<>(ids).size());
    }

    @Test
    public void loginThenAnAuthenticatedCallCarriesTheToken() {
        UserBean user = (UserBean) call(api().login(TestBackend.DEMO_ACCOUNT, TestBackend.DEMO_PASSWORD, SignUtil.sign(TestBackend.DEMO_ACCOUNT)));
        // Stored the way the app stores a login, so the following profile call is made as this
        // user.
        UserStore.saveUser(user);
        UserDetailBean profile = (UserDetailBean) call(api().getProfile());
        assertEquals("演示用户", profile.getNickname());
        assertEquals("6", profile.getFollows());
    }

    @Test
    public void unauthorizedCodeDropsTheStoredUser() {
        UserBean stale = new UserBean();
        stale.setUser_id("1");
        stale.setToken_id("expired-token");
        // A stored token the backend rejects. The 401 reply must clear both the stored token and
        // the in-memory user.
        UserStore.saveUser(stale);

        ApiException e = (ApiException) call(api().getProfile());

        assertEquals(401, e.getCode());
        assertEquals("", UserStore.getTokenId());
        assertNull(AppDataHolder.getInstance().getUser());
    }

    @Test
    public void nonZeroCodeReachesOnFailureWithTheServerMessage() {
        // A wrong password yields code 1 with the server's message, and the same text appears as
        // the latest toast.
        ApiException e = (ApiException) call(api().login(TestBackend.DEMO_ACCOUNT, "wrong", SignUtil.sign(TestBackend.DEMO_ACCOUNT)));
        assertEquals(1, e.getCode());
        assertEquals("账号或密码错误", e.getMessage());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedConnectionIsMappedToANetworkError() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port. Closing the socket at once leaves nothing listening
        // there, so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestBackend.pointAt(closedPort);

        ApiException e = (ApiException) call(api().getSiteInit());

        assertEquals(ExceptionHandler.ErrorCode.NETWORK_ERROR, e.getCode());
        // The refused connection is reported under NETWORK_ERROR, with the ConnectException kept
        // as the cause.
        assertTrue(e.getCause() instanceof java.net.ConnectException);
    }
}
