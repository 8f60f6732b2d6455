/*
 * Shows the signed-in user's avatar, nickname, remarks and bound mobile, all read from
 * AppDataHolder, and lets the user edit them or log out. Every tap goes through onViewClicked. An
 * avatar pick runs through onPicked, uploadAvatar, the uploader's doUpload and onPath, then the
 * updateProfile call. Nickname and remarks edits open form activities under request codes 1011 and
 * 1013, and their results come back through onActivityResult. Each successful edit updates the
 * shared user object and saves it with UserStore. initData must run before any tap, because it is
 * the only place that creates imagePicker.
 */
package com.syroren.cn.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroren.cn.AppDataHolder;
import com.syroren.cn.ImageUrlUtil;
import com.syroren.cn.R;
import com.syroren.cn.SignUtil;
import com.syroren.cn.Validator;
import com.syroren.cn.WebViewStyleHelper;
import com.syroren.cn.common.basic.BaseUpdateActivity;
import com.syroren.cn.common.model.EmptyBean;
import com.syroren.cn.login.LoginNavigator;
import com.syroren.cn.login.dialog.BindMobileDialog;
import com.syroren.cn.module.user.bean.UserBean;
import com.syroren.cn.module.user.bean.UserDetailBean;
import com.syroren.cn.user.UserStore;
import com.syroren.cn.common.bean.ApiManager;
import com.velronex.common.basic.tabs.ImagePicker;
import com.velronex.common.basic.tabs.BaseImageUploader;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.util.ExceptionUtils;
import com.velronex.common.util.ToastUtils;
import com.velronex.common.widget.image.ImageRequest;

import java.io.File;
import java.util.List;

public class ModifyUserDetailActivity extends BaseUpdateActivity {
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
    @BindView(R.id.iv_news_favor)
    ImageView ivNewsFavor;
    @BindView(R.id.rl_news_favor)
    RelativeLayout rlNewsFavor;
    @BindView(R.id.iv_news_share)
    ImageView ivNewsShare;
    @BindView(R.id.rl_news_share)
    RelativeLayout rlNewsShare;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.rl_back_layout)
    RelativeLayout rlBackLayout;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_mobile_bind)
    TextView tvMobileBind;
    @BindView(R.id.ll_mobile_bind)
    LinearLayout llMobileBind;
    @BindView(R.id.tv_mobile_modify)
    TextView tvMobileModify;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    private static final int REQUEST_CODE = 1;
    private ImagePicker imagePicker;
    private BaseImageUploader imageUploader;
    /**
     * Replaced with a fresh Bundle on every form tap, so only the arguments of the latest form are
     * kept.
     */
    Bundle formArgs = null;
    /**
     * Re-read from AppDataHolder before each avatar, nickname or remarks update, rather than
     * reusing the copy taken in initData.
     */
    UserBean user;
    /**
     * Kept in a field so the confirm callback can read the phone and code from it and dismiss it.
     * Each showMobileBindDialog call replaces it.
     */
    BindMobileDialog mobileBindDialog;

    /**
     * Starts the screen with no extras; everything it shows comes from AppDataHolder.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyUserDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_user_detail);
        // Sets the base-class context field, which the LoadingSubscribers, toasts and the bind
        // dialog below all use.
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the click handlers through
        // ModifyUserDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("个人中心");

        user = AppDataHolder.getInstance().getUser();
        // With no user, every view keeps its layout default. With no detail, remarks and mobile
        // are skipped. With an empty mobile, the bind text is left unchanged, and that same empty
        // mobile is what lets ll_mobile_bind open the bind dialog.
        if(user != null) {
            tvNickname.setText(user.getNickname());
            if(user.getUserDetail() != null) {
                tvRemarks.setText(user.getUserDetail().getRemarks());
                if (!TextUtils.isEmpty(user.getUserDetail().getMobile())) {
                    tvMobileBind.setText(ImageUrlUtil.maskMobile(user.getUserDetail().getMobile()));
                }
            }

            new ImageRequest(this.ivUserHead, ImageUrlUtil.getImageUrl(user.getAvatar()))
                    .setCircleCrop(true)
                    .setPlaceholder(R.drawable.shape_circle_d8d8d8)
                    .load();
        }

        // The only place imagePicker is created. The iv_user_head tap calls it without a null
        // check, while onPermissionResult and onActivityResult do check.
        imagePicker = new ImagePicker(this, new ImagePicker.SinglePickListener() {
            @Override
            public void onPicked(String path) {
                // Kept in a field because uploadAvatar takes no argument and uploads whatever
                // avatarPath holds.
                avatarPath = path;
                // Clears the old image and loads the picked file without disk caching, so the new
                // avatar shows before the upload finishes.
                ivUserHead.setImageURI(null);
                new ImageRequest(ModifyUserDetailActivity.this, ivUserHead, Uri.fromFile(new File(path)))
                        .setDiskCache(false)
                        .load();

                uploadAvatar();
            }
        }).setCropSize(10, 10);
    }

    /**
     * Set only in onPicked.
     */
    private String avatarPath;   // 本地头像图片路径

    /**
     * Builds the uploader once and reuses it for later picks. A finished upload flows from
     * doUpload to deliverResult to onPath, and onPath saves the URL to the profile.
     */
    private void uploadAvatar() {
        if (imageUploader == null) {
            imageUploader = new BaseImageUploader(this) {
                @Override
                protected void doUpload() {
                    // Sends the uploader's localPaths, which here is the one-element array built
                    // from avatarPath.
                    com.syroren.cn.common.helper.upload.ImageUploader.upload(ModifyUserDetailActivity.this,
                            localPaths,
                            new com.syroren.cn.common.helper.upload.ImageUploader.UploadListener() {
                                @Override
                                public void onSuccess(final List<String> urlList) {
                                    // A null list counts as an error. The listener gets the first
                                    // chance to handle it, and the toast shows only if it does
                                    // not. The return keeps deliverResult from ever receiving
                                    // null.
                                    if (urlList == null) {
                                        if (listener == null || !listener.handleError(new Throwable("上传图片返回结果为空"))) {
                                            ToastUtils.show(ModifyUserDetailActivity.this, "网络传输出错，请重试");
                                        }
                                        return;
                                    }
                                    // Passes the URLs to deliverResult on the main thread, so
                                    // onPath and the profile request it starts begin there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            deliverResult(urlList);
                                        }
                                    });
                                }

                                @Override
                                public void onError(Throwable t, final String desc) {
                                    // The toast is skipped if the listener handles the error, but
                                    // ExceptionUtils.handleError runs in either case.
                                    if (listener == null || !listener.handleError(t)) {
                                        ToastUtils.show(ModifyUserDetailActivity.this, "上传图片失败，请重试");
                                    }
                                    ExceptionUtils.handleError(ModifyUserDetailActivity.this, t);
                                }

                                @Override
                                public void onCancel() {
                                    // Same rule as errors: the toast appears only when no listener
                                    // handles the cancel.
                                    if (listener == null || !listener.handleCancel()) {
                                        ToastUtils.show(ModifyUserDetailActivity.this, "取消上传");
                                    }
                                }
                            });
                }
            }
                    .setDirectMode(true)
                    .setResultListener(new BaseImageUploader.UploadResultListener() {
                        @Override
                        public void onPath(final String url) {
                            ApiManager.getService()
                                    .updateProfile(null, null, url, null)
                                    .compose(ApiManager.<UserBean>getResponseTransformer())
                                    .subscribe(new LoadingSubscriber<UserBean>(ModifyUserDetailActivity.this.context) {
                                        @Override
                                        public void onSuccess(UserBean data) {
                                            super.onSuccess(data);
                                            // Writes the URL into both the user and its detail.
                                            // UserStore is saved only when the detail exists; with
                                            // no detail, only the in-memory avatar changes.
                                            user = AppDataHolder.getInstance().getUser();
                                            if(user != null) {
                                                user.setAvatar(url);
                                                UserDetailBean userDetailBean = user.getUserDetail();
                                                if (userDetailBean != null) {
                                                    userDetailBean.setAvatar(url);
                                                    UserStore.saveUser(user);
                                                }
                                            }

                                            // Runs outside the null check, so the detail fetch
                                            // happens even when no cached user exists.
                                            WebViewStyleHelper.fetchUserDetail(ModifyUserDetailActivity.this.context);
                                        }

                                        @Override
                                        public void onFailure(Throwable error) {
                                            super.onFailure(error);
                                        }
                                    });
                        }
                    });
        }

        // Uploads the current avatarPath. With two picks in a row, each call sends the path that
        // was set just before it.
        imageUploader.uploadFiles(new String[]{avatarPath});
    }

    @OnClick({R.id.iv_user_head, R.id.ll_nickname, R.id.ll_password, R.id.ll_remarks, R.id.ll_mobile_bind, R.id.rl_back, R.id.tv_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mobile_bind:
                // Opens the bind dialog only when the detail has an empty mobile. If a mobile is
                // already bound, or the user or detail is null, the tap does nothing.
                if(user != null && user.getUserDetail() != null && TextUtils.isEmpty(user.getUserDetail().getMobile())) {
                    showMobileBindDialog("");
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_user_head:
                imagePicker.showDialog();
                break;
            case R.id.ll_nickname:
                // For example, a nickname tap sends page 1011 with the current nickname text and
                // starts the form under request code 1011, the code onActivityResult matches to
                // update the nickname.
                formArgs = new Bundle();
                formArgs.putInt("page", 1011);
                formArgs.putString("name", "用户昵称");
                formArgs.putString("hintname", "请填写用户昵称");
                formArgs.putString("contentString", tvNickname.getText().toString());
                ModifyFormActivity.start(this, formArgs, 1011);
                break;
            case R.id.ll_password:
                formArgs = new Bundle();
                formArgs.putInt("page", 1012);
                formArgs.putString("name", "用户密码");
                formArgs.putString("hintname", "请填写用户密码");
                formArgs.putString("contentString", tvPassword.getText().toString());
                ModifyFormActivity.start(this, formArgs, 1012);
                break;
            case R.id.ll_remarks:
                formArgs = new Bundle();
                formArgs.putInt("page", 1013);
                formArgs.putString("name", "用户简介");
                formArgs.putString("hintname", "请填写用户简介");
                formArgs.putString("contentString", tvRemarks.getText().toString());
                // Remarks use ModifyLargeFormActivity, with page and request code 1013.
                ModifyLargeFormActivity.start(this, formArgs, 1013);
                break;
            case R.id.tv_login_out:
                // Success and failure both call LoginNavigator.onLogout and finish, so a failed
                // logout request still ends the session locally.
                ApiManager.getService()
                        .logout()
                        .compose(ApiManager.<EmptyBean>getResponseTransformer())
                        .subscribe(new LoadingSubscriber<EmptyBean>(context) {
                            @Override
                            public void onSuccess(EmptyBean data) {
                                super.onSuccess(data);
                                LoginNavigator.onLogout(ModifyUserDetailActivity.this);
                                finish();
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                super.onFailure(error);
                                LoginNavigator.onLogout(ModifyUserDetailActivity.this);
                                finish();
                            }
                        });
                break;
        }
    }

    /**
     * mobile is the phone number passed to the dialog; the only caller here passes an empty
     * string.
     */
    public void showMobileBindDialog(String mobile){
        mobileBindDialog = new BindMobileDialog(context, mobile, new BindMobileDialog.BindCallback() {
            @Override
            public void onConfirm() {
                final String phone = mobileBindDialog.getPhone();
                final String code = mobileBindDialog.getCode();
                // Checks in order: both fields present, then both Validator checks on the phone.
                // Any failure shows a toast, leaves the dialog open and sends no request.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    ToastUtils.show(context, "用户名、验证码都不能为空");
                } else if (!Validator.isValidPhone(phone) || !Validator.isMobileFormat(phone)) {
                    ToastUtils.show(context, "请使用正确的手机号登录");
                } else {
                    ApiManager.getService()
                            .bindMobile(phone, code, SignUtil.sign(phone))
                            .compose(ApiManager.<EmptyBean>getResponseTransformer())
                            .subscribe(new LoadingSubscriber<EmptyBean>(context) {
                                @Override
                                public void onSuccess(EmptyBean data) {
                                    super.onSuccess(data);
                                    ToastUtils.show(ModifyUserDetailActivity.this.context, "绑定成功");
                                    // Dismisses the dialog only on success. On failure only the
                                    // base handling runs and the dialog stays open so the user can
                                    // retry.
                                    mobileBindDialog.dismiss();
                                    tvMobileBind.setText(ImageUrlUtil.maskMobile(phone));
                                    // Saves the new mobile only when a user and detail exist; the
                                    // text view is updated either way.
                                    if(user != null && user.getUserDetail() != null) {
                                        user.getUserDetail().setMobile(phone);
                                        UserStore.saveUser(user);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    super.onFailure(t);
                                }
                            });
                }
            }

        });
        // Back closes the dialog, but a touch outside it does not.
        mobileBindDialog.setCanceledOnTouchOutside(false);
        mobileBindDialog.setCancelable(true);
        mobileBindDialog.show();
    }

    @Override
    protected void onPermissionResult(boolean granted, int requestCode) {
        super.onPermissionResult(granted, requestCode);
        if (imagePicker != null) {
            // Passes the permission result on to the picker, which needs it to carry on after a
            // permission prompt.
            imagePicker.onPermissionResult(granted, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: 1011 and 1013 update the screen whenever data is non-null, so
        // a result with no data changes nothing. Every other request code goes to imagePicker.
        switch (requestCode) {
            case 1011:
                if (data != null) {
                    tvNickname.setText(data.getStringExtra("contentString"));
                    user = AppDataHolder.getInstance().getUser();
                    if(user != null) {
                        user.setNickname(data.getStringExtra("contentString"));
                        // The nickname is stored on the user itself, so it is saved whenever a
                        // user exists.
                        UserStore.saveUser(user);
                    }
                }
                break;
            case 1013:
                if (data != null) {
                    tvRemarks.setText(data.getStringExtra("contentString"));
                    user = AppDataHolder.getInstance().getUser();
                    if(user != null) {
                        UserDetailBean userDetailBean = user.getUserDetail();
                        if (userDetailBean != null) {
                            userDetailBean.setRemarks(data.getStringExtra("contentString"));
                            // Remarks are stored on the detail, so nothing is saved when the
                            // detail is null.
                            UserStore.saveUser(user);
                        }
                    }
                }
                break;
            default:
                if (imagePicker != null) {
                    imagePicker.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }

    }

}
