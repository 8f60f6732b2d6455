/*
 * Robolectric tests of the profile screen, ModifyUserDetailActivity, reached from the user tab
 * with the seeded user logged in by UserFlow.fresh(true). The helpers chain the steps. openProfile
 * opens the tab, fires the login broadcast and waits for the profile detail. form taps a row and
 * follows the form it started. submit clicks the form's button, waits for the form to finish, and
 * delivers its result back to the profile by hand. Server state is checked with direct ApiManager
 * calls whose subscribers fill a holder that the test polls with TestBackend.idleUntil. The avatar
 * tests feed the pick, camera and crop results themselves.
 */
package com.syroren.cn.module.user.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syroren.cn.AppDataHolder;
import com.syroren.cn.R;
import com.syroren.cn.TestBackend;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.model.EmptyBean;
import com.syroren.cn.login.dialog.BindMobileDialog;
import com.syroren.cn.module.home.HomeActivity;
import com.syroren.cn.module.user.UserFlow;
import com.syroren.cn.module.user.bean.UserBean;
import com.syroren.cn.module.user.bean.UserDetailBean;
import com.syroren.cn.user.UserStore;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.exception.ApiException;
import com.velronex.common.network.subscriber.SimpleSubscriber;
import com.velronex.common.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Set by openProfile. The logout test reads it after the profile screen closes to inspect the
     * user tab.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        // Every test starts as the seeded user. A test that changes the user's data logs in a user
        // of its own, so the seeded one stays as seeded for the others.
        UserFlow.fresh(true);
    }

    /** Home → user tab (logged in, profile fetched as after login) → edit profile. */
    private ModifyUserDetailActivity openProfile() {
        home = UserFlow.userTab();
        // The logined broadcast makes the user tab fetch the profile detail as after a real login.
        // The next line waits for that detail, so the profile opens with it loaded.
        home.sendBroadcast(new Intent("logined"));
        TestBackend.idleUntil(() -> AppDataHolder.getInstance().getUser().getUserDetail() != null);
        return UserFlow.click(home, R.id.ll_user_logined_des, ModifyUserDetailActivity.class);
    }

    /** Opens the form the profile started, lets the test fill it, and hands its result back. */
    private <T extends Activity> T form(ModifyUserDetailActivity detail, int id, Class<T> type) {
        // tap idles 10 ms so the debounce re-arms. follow then fails unless the row started the
        // expected form class.
        UserFlow.tap(detail, id);
        return UserFlow.follow(detail, type);
    }

    /**
     * Robolectric does not deliver a finished activity's result to the one that started it, so
     * this helper does it by hand once the form is finishing.
     */
    private static void submit(ModifyUserDetailActivity detail, Activity form, int button) {
        UserFlow.tap(form, button);
        TestBackend.idleUntil(form::isFinishing);
        // The intent naming the form's class lets receiveResult find the request code the profile
        // used, and passes on the form's own result code and intent.
        shadowOf(detail).receiveResult(new Intent(detail, form.getClass()), shadowOf(form).getResultCode(),
                shadowOf(form).getResultIntent());
    }

    /**
     * Asks the server directly rather than reading the app's stored copy, so the tests can prove
     * that a save reached the server.
     */
    private static UserDetailBean serverProfile() {
        AtomicReference<UserDetailBean> out = new AtomicReference<>();
        ApiManager.getService().getProfile().compose(ApiManager.<UserDetailBean>getResponseTransformer())
                .subscribe(new SimpleSubscriber<UserDetailBean>(AppConfigProvider.getAppContext()) {
                    @Override
                    public void onSuccess(UserDetailBean data) {
                        out.set(data);
                    }
                });
        TestBackend.idleUntil(() -> out.get() != null);
        return out.get();
    }

    /** Job 6: nickname, password and remarks (with its n/500 counter) saved through updateProfile and shown on return. */
    @Test
    public void editNicknamePasswordAndRemarks() {
        UserFlow.loginBySms("13933334444");   // a user of its own: the seeded one stays as seeded
        ModifyUserDetailActivity detail = openProfile();
        TextView nickname = detail.findViewById(R.id.tv_nickname);
        // The SMS-login naming rule: 13933334444 gives a nickname ending in 4444.
        assertEquals("用户4444", nickname.getText().toString());

        ModifyFormActivity nick = form(detail, R.id.ll_nickname, ModifyFormActivity.class);
        ((EditText) nick.findViewById(R.id.et_content)).setText("新名字");
        submit(detail, nick, R.id.bt_submit);
        assertEquals("新名字", nickname.getText().toString());
        assertEquals("新名字", UserStore.loadUser().getNickname());

        ModifyFormActivity pwd = form(detail, R.id.ll_password, ModifyFormActivity.class);
        ((EditText) pwd.findViewById(R.id.et_content)).setText("654321");
        // The password change is proven at the end by logging in with 654321.
        submit(detail, pwd, R.id.bt_submit);

        ModifyLargeFormActivity remarks = form(detail, R.id.ll_remarks, ModifyLargeFormActivity.class);
        EditText text = remarks.findViewById(R.id.et_content);
        TextView size = remarks.findViewById(R.id.tv_size);
        // Finishing with an empty text is refused with a toast, and the form stays open.
        UserFlow.tap(remarks, R.id.rl_finish);
        assertEquals("用户简介不能为空", ShadowToast.getTextOfLatestToast());
        text.setText("每天看快讯");
        // The counter shows characters typed over a 500 limit: five characters give 5/500.
        assertEquals("5/500", size.getText().toString());
        text.append("😀");
        // The emoji is a surrogate pair, two Java chars, so the count goes from 5 to 7. The
        // counter counts UTF-16 units, not visible symbols.
        assertEquals("7/500", size.getText().toString());
        submit(detail, remarks, R.id.rl_finish);
        assertEquals("每天看快讯😀", ((TextView) detail.findViewById(R.id.tv_remarks)).getText().toString());
        assertEquals("每天看快讯😀", UserStore.loadUser().getUserDetail().getRemarks());

        remarks = form(detail, R.id.ll_remarks, ModifyLargeFormActivity.class);
        // The reopened form is prefilled with the saved text, so the counter starts at 7/500
        // again.
        assertEquals("7/500", ((TextView) remarks.findViewById(R.id.tv_size)).getText().toString());

        UserDetailBean server = serverProfile();
        assertEquals("新名字", server.getNickname());
        assertEquals("每天看快讯😀", server.getRemarks());
        final boolean[] ok = {false};
        // A successful password login with the new password confirms the password update reached
        // the server.
        ApiManager.getService().login("13933334444", "654321", com.syroren.cn.SignUtil.sign("13933334444"))
                .compose(ApiManager.<UserBean>getResponseTransformer())
                .subscribe(new SimpleSubscriber<UserBean>(detail) {
                    @Override
                    public void onSuccess(UserBean data) {
                        ok[0] = true;
                    }
                });
        TestBackend.idleUntil(() -> ok[0]);
    }

    /** Job 6 rule: a change the server refuses returns no text from either form, and the profile keeps the old value. */
    @Test
    public void refusedChangeIsNotShown() {
        ModifyUserDetailActivity detail = openProfile();
        ModifyFormActivity nick = form(detail, R.id.ll_nickname, ModifyFormActivity.class);
        // The server session ends while the form is still open, so the update it sends is refused.
        endSession();
        ((EditText) nick.findViewById(R.id.et_content)).setText("新名字");
        submit(detail, nick, R.id.bt_submit);
        // A refused save finishes the form without a result intent, so the profile gets nothing to
        // display.
        assertNull(shadowOf(nick).getResultIntent());
        assertEquals("演示用户", ((TextView) detail.findViewById(R.id.tv_nickname)).getText().toString());
        ModifyLargeFormActivity remarks = form(detail, R.id.ll_remarks, ModifyLargeFormActivity.class);
        ((EditText) remarks.findViewById(R.id.et_content)).setText("新简介");
        submit(detail, remarks, R.id.rl_finish);
        assertNull(shadowOf(remarks).getResultIntent());
    }

    /**
     * Logs out on the server only. The app's stored user and token are left as they were.
     */
    private static void endSession() {
        final boolean[] done = {false};
        ApiManager.getService().logout().compose(ApiManager.<EmptyBean>getResponseTransformer())
                .subscribe(new SimpleSubscriber<EmptyBean>(AppConfigProvider.getAppContext()) {
                    @Override
                    public void onSuccess(EmptyBean data) {
                        done[0] = true;
                    }
                });
        TestBackend.idleUntil(() -> done[0]);
    }

    /** Job 7: album pick → crop → upload with progress → updateProfile with the URL; the stored user carries it. */
    @Test
    public void avatarFromAlbumIsCroppedUploadedAndSaved() throws Exception {
        ModifyUserDetailActivity detail = openProfile();
        // Grants storage and camera permissions up front, so the permission checks in the avatar
        // flow pass without a prompt.
        shadowOf((Application) AppConfigProvider.getAppContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserFlow.tap(detail, R.id.iv_user_head);
        // The picker dialog has no id to look it up by, so its option is found by its text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(detail.getFilesDir(), "photo.jpg");
        // Four arbitrary bytes are enough. The test checks only where the file goes, and the
        // content is never read as an image.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The crop request gets the picked file's URI as its data.
        assertEquals(Uri.fromFile(photo), crop.getData());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes to the output URI the app asked the crop screen to fill, as the crop
        // screen would.
        Files.write(new File(out.getPath()).toPath(), new byte[]{9, 8, 7});   // what the crop screen saves
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));

        // The URL takes the /uploads/ form only after the upload and the profile update have both
        // completed.
        TestBackend.idleUntil(() -> AppDataHolder.getInstance().getUser().getAvatar().contains("/uploads/"));
        String url = AppDataHolder.getInstance().getUser().getAvatar();
        // The ending shows that the cropped file was uploaded, not photo.jpg.
        assertTrue(url.endsWith("cropped.jpg"));
        assertEquals(url, UserStore.loadUser().getUserDetail().getAvatar());
        assertEquals(url, serverProfile().getAvatar());
    }

    /** Job 7, camera branch: the photo the camera wrote to the MediaStore row goes to crop. */
    @Test
    public void avatarFromCameraGoesToCrop() throws Exception {
        ModifyUserDetailActivity detail = openProfile();
        shadowOf((Application) AppConfigProvider.getAppContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Marks external storage as mounted, which the test sets before the camera option is used.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        UserFlow.tap(detail, R.id.iv_user_head);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent capture = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // EXTRA_OUTPUT is a MediaStore row, not a file. The file behind it is found by querying
        // the row.
        Uri row = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        try (android.database.Cursor c = detail.getContentResolver().query(row, null, null, null, null)) {
            c.moveToNext();   // the camera writes the shot to the row's file
            // The row's DATA column holds the file path the camera is expected to write to.
            File shot = new File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
            shot.getParentFile().mkdirs();
            Files.write(shot.toPath(), new byte[]{1, 2, 3});
        }
        // The camera returns an empty intent, so the app must take the shot from the row it
        // created, not from the result data.
        shadowOf(detail).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("file", crop.getData().getScheme());
        // The crop input must be a file URI holding exactly the bytes written to the row's file.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(crop.getData().getPath()).toPath()));
    }

    /** Job 7, album pick from the downloads list of a newer Android (id "msf:12"): no file path, so nothing is cropped, and no crash. */
    @Test
    public void avatarPickedFromDownloadsWithoutAFilePathIsNotCropped() {
        ModifyUserDetailActivity detail = openProfile();
        shadowOf((Application) AppConfigProvider.getAppContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String downloads = "com.android.providers.downloads.documents";
        ProviderInfo provider = new ProviderInfo();   // the system's documents provider for the downloads list
        provider.authority = provider.packageName = downloads;
        provider.name = downloads + ".Provider";
        // Registering a provider for the downloads authority with the PROVIDER_INTERFACE filter
        // makes DocumentsContract recognise the picked URI as a document URI.
        shadowOf(detail.getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(detail.getPackageManager()).addIntentFilterForProvider(new ComponentName(downloads, provider.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        UserFlow.tap(detail, R.id.iv_user_head);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(downloads, "msf:12")));
        // no crop started: the newest start is still the one that opened the profile
        assertEquals(ModifyUserDetailActivity.class.getName(),
                shadowOf(detail).peekNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Job 7 rule: a picked file gone before upload closes the progress dialog and reports the error. */
    @Test
    public void uploadOfMissingFileReportsError() {
        ModifyUserDetailActivity detail = openProfile();
        AtomicReference<String> error = new AtomicReference<>();
        // The path does not exist, so the upload fails without a request. The error is checked
        // with no idling, which shows it is reported synchronously.
        com.syroren.cn.common.helper.upload.ImageUploader.upload(detail, java.util.Collections.singletonList("/gone.jpg"),
                new com.syroren.cn.common.helper.upload.ImageUploader.UploadListener() {
                    @Override
                    public void onSuccess(List<String> urls) {
                    }

                    @Override
                    public void onError(Throwable e, String message) {
                        error.set(message);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        // The error message is the missing path itself.
        assertEquals("/gone.jpg", error.get());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Job 8: bind mobile only without a bound number; the typed code binds and the number shows masked. */
    @Test
    public void bindMobile() {
        ModifyUserDetailActivity detail = openProfile();
        UserFlow.tap(detail, R.id.ll_mobile_bind);
        // The seeded user already has a bound number, so tapping the row opens no bind dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BindMobileDialog);   // 13800000000 is bound

        // Switches to a social-login user with no bound mobile, then opens the profile again so
        // the row offers binding.
        socialUser();
        detail = openProfile();
        UserFlow.tap(detail, R.id.ll_mobile_bind);
        BindMobileDialog dialog = (BindMobileDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone_message_login)).setText("13922223333");
        dialog.findViewById(R.id.tv_verification_code).performClick();
        EditText code = dialog.findViewById(R.id.et_validate_message_login);
        TestBackend.idleUntil(() -> code.length() == 6);
        // Keeps the real code so it can be typed after a wrong attempt.
        String sent = code.getText().toString();
        code.setText("000000".equals(sent) ? "111111" : "000000");
        dialog.findViewById(R.id.tv_confirm).performClick();
        TestBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the dialog open for another try.
        assertTrue(dialog.isShowing());
        code.setText(sent);
        dialog.findViewById(R.id.tv_confirm).performClick();
        TestBackend.idleUntil(() -> !dialog.isShowing());
        // Masking keeps the first three and last four digits: 13922223333 becomes 139****3333.
        assertEquals("139****3333", ((TextView) detail.findViewById(R.id.tv_mobile_bind)).getText().toString());
        assertEquals("13922223333", serverProfile().getMobile());
    }

    private static void socialUser() {
        AtomicReference<UserBean> user = new AtomicReference<>();
        // An empty first argument means the new user has no bound mobile.
        ApiManager.getService().socialLogin("", "微信用户", "o-2", "u-o-2")
                .compose(ApiManager.<UserBean>getResponseTransformer())
                .subscribe(new SimpleSubscriber<UserBean>(AppConfigProvider.getAppContext()) {
                    @Override
                    public void onSuccess(UserBean data) {
                        user.set(data);
                    }
                });
        TestBackend.idleUntil(() -> user.get() != null);
        // Saved as the app does, so the profile opened next belongs to this user.
        UserStore.saveUser(user.get());
    }

    /** Job 9: logout tells the server, clears the stored user, broadcasts, and the user tab shows the prompt. */
    @Test
    public void logout() {
        ModifyUserDetailActivity detail = openProfile();
        // Captured before logout so the old token can be replayed afterwards.
        String token = UserStore.getTokenId();
        UserFlow.tap(detail, R.id.tv_login_out);
        TestBackend.idleUntil(detail::isFinishing);
        assertNull(AppDataHolder.getInstance().getUser());
        assertEquals("", UserStore.getTokenId());
        List<Intent> sent = shadowOf((Application) AppConfigProvider.getAppContext()).getBroadcastIntents();
        assertEquals("unlogined", sent.get(sent.size() - 1).getAction());
        // Idling lets the unlogined broadcast reach the user tab on the home screen kept in the
        // field.
        UserFlow.idle(100);
        assertTrue(UserFlow.shown(home, R.id.rl_usercenter_unlogin));
        assertFalse(UserFlow.shown(home, R.id.ll_user_logined));
        // Writes the old token back under token_id so the next request sends it.
        SpUtils.putValue(detail, "token_id", token);   // the old token no longer works
        AtomicReference<Throwable> refused = new AtomicReference<>();
        ApiManager.getService().getProfile().compose(ApiManager.<UserDetailBean>getResponseTransformer())
                .subscribe(new SimpleSubscriber<UserDetailBean>(detail) {
                    @Override
                    public void onFailure(Throwable e) {
                        refused.set(e);
                    }
                });
        TestBackend.idleUntil(() -> refused.get() != null);
        // The server answers the old token with 401, so logout invalidated it on the server and
        // not only in the app.
        assertEquals(401, ((ApiException) refused.get()).getCode());
    }

    /**
     * Depth-first search by exact text that clicks only the first match and then stops.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
