/*
 * Shows the signed-in user's profile card, with avatar, nickname, remarks and post, follow and fan
 * counts, or a sign-in prompt when no user is stored, and sends taps to the matching screens. The
 * user field is re-read from AppDataHolder at setup, on resume, on each broadcast and on most
 * clicks, and refreshUserInfo turns it into view state. Sign-in and pull-to-refresh both fetch the
 * profile, copy its detail, nickname and avatar onto the stored user, save it through UserStore
 * and re-render. A receiver registered on appContext in initData handles sign-in, sign-out and
 * avatar-change broadcasts until onDestroy unregisters it.
 */
package com.syroren.cn.module.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout2;
import com.syroren.cn.AppDataHolder;
import com.syroren.cn.ImageUrlUtil;
import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseFragment;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.common.model.SiteInitBean;
import com.syroren.cn.login.Actions;
import com.syroren.cn.module.news.SpaceDetailActivity;
import com.syroren.cn.module.test.activity.WebViewActivity;
import com.syroren.cn.module.user.activity.FeedBackActivity;
import com.syroren.cn.module.user.activity.LoginActivity;
import com.syroren.cn.module.user.activity.ModifyUserDetailActivity;
import com.syroren.cn.module.user.activity.MyFansActivity;
import com.syroren.cn.module.user.activity.MyFavoritesListActivity;
import com.syroren.cn.module.user.activity.MyFollowListActivity;
import com.syroren.cn.module.user.bean.UserBean;
import com.syroren.cn.module.user.bean.UserDetailBean;
import com.syroren.cn.user.UserStore;
import com.calneto.share.dialog.ShareDialog;
import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.network.subscriber.QuietSubscriber;
import com.velronex.common.network.subscriber.SimpleSubscriber;
import com.velronex.common.util.IntentUtils;
import com.velronex.common.util.SpUtils;
import com.velronex.common.widget.image.ImageRequest;

/**
 * Implements OnRefreshListener so the pull gesture on swipeToLoadLayout calls onRefresh; the view
 * fields below are assigned and later nulled by UserCenterFragment_ViewBinding.
 */
public class UserCenterFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.iv_usercenter_head)
    ImageView ivUsercenterHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_des)
    TextView tvUserDes;
    @BindView(R.id.view_usercenter)
    View viewUsercenter;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.tv_follower)
    TextView tvFollower;
    @BindView(R.id.ll_user_logined)
    LinearLayout llUserLogined;
    @BindView(R.id.ll_user_logined_des)
    LinearLayout llUserLoginedDes;
    @BindView(R.id.rl_usercenter_unlogin)
    RelativeLayout rlUsercenterUnlogin;
    @BindView(R.id.ll_usercenter_collection)
    LinearLayout llUsercenterCollection;
    @BindView(R.id.ll_usercenter_follow)
    LinearLayout llUsercenterFollow;
    @BindView(R.id.ll_usercenter_share)
    LinearLayout llUsercenterShare;
    @BindView(R.id.ll_usercenter_version)
    LinearLayout llUsercenterVersion;
    @BindView(R.id.ll_usercenter_feedback)
    LinearLayout llUsercenterFeedback;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout2 swipeToLoadLayout;
    /**
     * Created and registered in initData and unregistered in onDestroy, so both calls act on this
     * same instance.
     */
    UserCenterReceiver receiver;
    /**
     * Last user read from AppDataHolder, where null means signed out; it is re-read at each entry
     * point rather than kept, so it follows sign-in changes made elsewhere.
     */
    UserBean user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    /**
     * Sets up refresh, picks the signed-in or signed-out layout from the stored user, then starts
     * listening for account broadcasts.
     */
    @Override
    protected void initData() {
        super.initData();
        swipeToLoadLayout.setOnRefreshListener(this);
        user = AppDataHolder.getInstance().getUser();
        if (user != null) {
            refreshUserInfo();
        } else {
            // Signed out: the prompt is shown and the logged-in block hidden; refreshUserInfo does
            // the reverse for a signed-in user.
            rlUsercenterUnlogin.setVisibility(View.VISIBLE);
            rlUsercenterUnlogin.setVisibility(View.VISIBLE);
            llUserLogined.setVisibility(View.GONE);
        }
        receiver = new UserCenterReceiver();
        // Only these three actions reach onReceive, so it needs no branch for any other action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Actions.ACTION_LOGINED);
        intentFilter.addAction(Actions.ACTION_UNLOGINED);
        intentFilter.addAction(Actions.ACTION_MODIFY_HEAD_IMAGE);
        // The receiver is registered on appContext and stays registered until onDestroy() unregisters it.
        appContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * Non-static inner class so it can update the fragment's user field and views; it branches on
     * the action string of each broadcast.
     */
    public class UserCenterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Actions.ACTION_LOGINED)) {//登录成功
                // Read at once so user is set even if the profile request below fails.
                user = AppDataHolder.getInstance().getUser();
                //获取用户信息
                ApiManager.getService()
                        .getProfile().compose(ApiManager.<UserDetailBean>getResponseTransformer()).subscribe(new QuietSubscriber<UserDetailBean>(appContext) {
                    @Override
                    public void onSuccess(UserDetailBean dataBean) {
                        super.onSuccess(dataBean);
                        //更新user信息
                        user = AppDataHolder.getInstance().getUser();
                        if (user != null) {
                            user.setUserDetail(dataBean);
                            user.setNickname(dataBean.getNickname());
                            user.setAvatar(dataBean.getAvatar());
                            UserStore.saveUser(user);
                            refreshUserInfo();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // Stops the refresh indicator on failure too, matching the failure path in
                        // onRefresh.
                        swipeToLoadLayout.setRefreshing(false);
                    }
                });
            } else if (intent.getAction().equals(Actions.ACTION_UNLOGINED)) {//退出登录
                // Sign-out: shows the prompt and divider, hides the logged-in block, blanks name
                // and remarks, and reloads the avatar view from an empty address with the grey
                // circle placeholder; the count views are not reset.
                viewUsercenter.setVisibility(View.VISIBLE);
                rlUsercenterUnlogin.setVisibility(View.VISIBLE);
                llUserLogined.setVisibility(View.GONE);
                tvUserName.setText("");
                tvUserDes.setText("");
                ImageRequest imageRequest = new ImageRequest(ivUsercenterHead, "");
                imageRequest.setCircleCrop(true).setPlaceholder(R.drawable.shape_circle_d8d8d8).load();
            } else if (intent.getAction().equals(Actions.ACTION_MODIFY_HEAD_IMAGE)) {//修改用户头像成功
                // Only the avatar is reloaded, from the address stored on the user; name, remarks
                // and counts are not re-rendered here.
                user = AppDataHolder.getInstance().getUser();
                if (user != null) {
                    ImageRequest imageRequest = new ImageRequest(ivUsercenterHead, ImageUrlUtil.getImageUrl(user.getAvatar()));
                    imageRequest.setCircleCrop(true).setPlaceholder(R.drawable.shape_circle_d8d8d8).load();
                }
            }
        }
    }

    /**
     * Pull-to-refresh handler: fetches the profile, stops the indicator on success or failure, and
     * on success merges detail, nickname and avatar into the stored user, saves it and re-renders;
     * a response arriving after sign-out is dropped.
     */
    @Override
    public void onRefresh() {
        //获取用户信息
        ApiManager.getService()
                .getProfile().compose(ApiManager.<UserDetailBean>getResponseTransformer()).subscribe(new QuietSubscriber<UserDetailBean>(appContext) {
            @Override
            public void onSuccess(UserDetailBean dataBean) {
                super.onSuccess(dataBean);
                swipeToLoadLayout.setRefreshing(false);
                user = AppDataHolder.getInstance().getUser();
                if (user != null) {
                    user.setUserDetail(dataBean);
                    user.setNickname(dataBean.getNickname());
                    user.setAvatar(dataBean.getAvatar());
                    UserStore.saveUser(user);
                    refreshUserInfo();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                swipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Re-renders on every resume so profile changes saved by other screens show up; when signed
     * out nothing is changed here, and the signed-out layout already in place stays.
     */
    @Override
    public void onResume() {
        super.onResume();
        user = AppDataHolder.getInstance().getUser();
        if (user != null) {
            refreshUserInfo();
        }
    }

    /**
     * Switches to the signed-in layout and fills it from user, doing nothing when user is null.
     * Name, remarks and counts are set only when the user detail exists, so a user without detail
     * keeps whatever text was shown before.
     */
    private void refreshUserInfo() {
        if (user != null) {
            viewUsercenter.setVisibility(View.GONE);
            rlUsercenterUnlogin.setVisibility(View.GONE);
            rlUsercenterUnlogin.setVisibility(View.GONE);
            llUserLogined.setVisibility(View.VISIBLE);
            rlUsercenterUnlogin.setVisibility(View.GONE);
            ImageRequest imageRequest = new ImageRequest(ivUsercenterHead,
                    ImageUrlUtil.getImageUrl(ImageUrlUtil.getImageUrl(user.getAvatar())));
            imageRequest.setCircleCrop(true).setPlaceholder(R.drawable.shape_circle_d8d8d8).load();
            if (user.getUserDetail() != null) {
                tvUserDes.setText(user.getUserDetail().getRemarks());
                tvUserName.setText(user.getNickname());
            }
            UserDetailBean userDetail = user.getUserDetail();
            if (userDetail != null) {
                tvPublish.setText(userDetail.getPosts());
                tvFollowNum.setText(userDetail.getFollows());
                tvFollower.setText(userDetail.getFans());
            }
        }
    }

    /**
     * One handler for ten views, branching on the clicked id. Most branches re-read the user and
     * open LoginActivity when it is null, so they never act on a stale user; share and version
     * notes need no sign-in, and iv_unlogin always opens the login screen.
     */
    @OnClick({R.id.ll_user_logined_des, R.id.iv_unlogin, R.id.ll_usercenter_collection, R.id.ll_usercenter_share,
            R.id.ll_usercenter_version, R.id.ll_usercenter_feedback, R.id.ll_usercenter_follow, R.id.ll_publish,
            R.id.ll_follow_num, R.id.ll_follower})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ll_publish://发布

                user = AppDataHolder.getInstance().getUser();
                //判断用户是否登录
                if (user == null) {
                    LoginActivity.start(appContext);
                } else {
                    // Opens the user's own space page by user id.
                    SpaceDetailActivity.startWithSelf(appContext, user.getUser_id(), true);
                }
                break;
            // Two ids fall through to the same follow-list branch.
            case R.id.ll_follow_num://关注
            case R.id.ll_usercenter_follow:
                user = AppDataHolder.getInstance().getUser();
                //判断用户是否登录
                if (user == null) {
                    LoginActivity.start(appContext);
                } else {
                    MyFollowListActivity.start(appContext);
                }
                break;
            case R.id.ll_follower://粉丝
                user = AppDataHolder.getInstance().getUser();
                //判断用户是否登录
                if (user == null) {
                    LoginActivity.start(appContext);
                } else {
                    MyFansActivity.start(appContext);
                }
                break;
            case R.id.ll_user_logined_des://修改用户详情
                user = AppDataHolder.getInstance().getUser();
                //判断用户是否登录
                if (user == null) {
                    LoginActivity.start(appContext);
                } else {
                    ModifyUserDetailActivity.start(appContext);
                }
                break;
            case R.id.ll_usercenter_share://分享
                // Fetches site settings on every tap, stores them as JSON under KEY_SITEINIT_BEAN
                // via SpUtils, then builds the share dialog from the app_share block; if the
                // response or app_share is null no dialog appears, and failures get only the base
                // subscriber's handling.
                ApiManager.getService()
                        .getSiteInit().compose(ApiManager.<SiteInitBean>getResponseTransformer()).subscribe(new SimpleSubscriber<SiteInitBean>(appContext) {
                    @Override
                    public void onSuccess(SiteInitBean dataBean) {
                        super.onSuccess(dataBean);
                        if (dataBean != null) {
                            String initBeanJson = new Gson().toJson(dataBean);
                            SpUtils.put(appContext, Actions.KEY_SITEINIT_BEAN, initBeanJson);
                            SiteInitBean.AppShareBean app_share = dataBean.getApp_share();
                            if (app_share != null) {
                                String shareTitle = app_share.getAndroid_title();
                                String shareContent = app_share.getDesc();
                                String logoUrl = app_share.getLogo();
                                String shareUrl = app_share.getAndroid_url();
                                // Title, description, logo and link all come from app_share; the
                                // callback does nothing once sharing ends.
                                ShareDialog shareDialog = new ShareDialog(null, 1, 1, appContext, shareTitle, shareContent, logoUrl, shareUrl, new ShareDialog.ShareCallback() {
                                    @Override
                                    public void onShareFinished() {
                                    }
                                });
                                shareDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
                break;
            case R.id.ll_usercenter_collection://收藏
                user = AppDataHolder.getInstance().getUser();
                //判断用户是否登录
                if (user == null) {
                    LoginActivity.start(appContext);
                } else {
                    MyFavoritesListActivity.start(appContext);
                }
                break;
            case R.id.ll_usercenter_version://版本说明
                // Appends the app's version name as a query value and opens the page in
                // WebViewActivity.
                String url = "https://www.newsapp.example/content/index/init?tpl=appver&version=" + AppConfigProvider.getInstance().getVersionName();
                IntentUtils.startActivityWithExtra(appContext, WebViewActivity.class, url);
                break;
            case R.id.ll_usercenter_feedback://意见反馈
                user = AppDataHolder.getInstance().getUser();
                //判断用户是否登录
                if (user == null) {
                    LoginActivity.start(appContext);
                } else {
                    FeedBackActivity.start(appContext);
                }
                break;
            case R.id.iv_unlogin:
                LoginActivity.start(appContext);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the same appContext used for registration in initData, as a Context
        // receiver must be removed from the Context it was registered on.
        appContext.unregisterReceiver(receiver);
    }
}
