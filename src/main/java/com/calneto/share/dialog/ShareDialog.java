/*
 * Shows a full-width share sheet at the bottom of the screen and sends each tapped row to the
 * Umeng social SDK, the clipboard or a browser intent. The constructors store either link content
 * (title, description, thumbnail URL, page URL and an optional mini-program path) or a single
 * bitmap. They also set the type value that onCreate uses to hide rows. onCreate gives each row a
 * click listener; most build a UMWeb, UMMin or UMImage from the stored fields, pass it to a
 * ShareAction with the shared shareListener, and then dismiss the dialog. shareListener reports
 * success to the ShareCallback and shows a toast on error or cancel, while the static
 * configPlatforms registers the WeChat and Sina Weibo credentials with the SDK.
 */
package com.calneto.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calneto.umeng.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.velronex.common.widget.image.ImageRequest;

import java.util.List;

/**
 * 底部分享对话框
 */
public class ShareDialog extends Dialog {

    public ShareDialogListener listener;
    private TextView dismissButton;
    private RelativeLayout weixinLayout;
    private RelativeLayout weixinCircleLayout;
    private RelativeLayout weixinFavoriteLayout;
    private RelativeLayout sinaLayout;
    private RelativeLayout copyLayout;
    private RelativeLayout browserLayout;
    private RelativeLayout refreshLayout;

    private LinearLayout bottomShareLayout;
    private RelativeLayout weixinMiniLayout;

    private View shareLine;

    private int index;
    /**
     * The six-argument link constructor sets this to 0, the bitmap constructors set 1 or 3, and
     * the eight- and nine-argument constructors take it from the caller. onCreate hides the bottom
     * row and divider for 1 and 3, and for 1 it also blanks the favorite, copy and refresh rows.
     */
    private int type; //1和3时隐藏底部分享栏
    private String title;
    private String description;
    private String thumbUrl;
    private String url;

    //小程序页面路径,不为空时微信分享小程序
    private String filePath;
    /**
     * When non-null, the WeChat, Moments, favorite and refresh rows share this image instead of a
     * web link; the Sina, copy, browser and fixed mini-program rows never read it.
     */
    private Bitmap bitmap;

    /**
     * Set by casting the constructor's context, so the content constructors need an Activity. It
     * hosts every ShareAction, provides the context for toasts and starts the browser intent.
     */
    Activity activity;

    /**
     * Passed to PlatformConfig.setSinaWeibo in configPlatforms as the Sina Weibo callback address.
     */
    public static final String SINA_CALLBACK_URL = "http://sns.whalecloud.com/sina2/callback";
    public static final String EMPTY_STRING = "";

    //注册监听回调
    UMShareListener shareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {

        }

        /**
         * 分享成功的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            // Success is the only outcome that reaches the caller; error and cancel end in a
            // toast. The null check covers the framework-style constructors, which never set
            // callback.
            if (callback != null) callback.onShareFinished();
        }

        /**
         * 分享失败的回调
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended to the toast text, so a null message shows up as
            // the text "null".
            Toast.makeText(activity, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * 分享取消的回调
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
            Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Framework-style constructors: they store no share content, callback or activity, and they
     * use the given or default theme instead of the bottom-sheet style.
     */
    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShareDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    ShareCallback callback;

    /**
     * Link-share constructor that fixes type to 0, so every row stays visible. Both URLs pass
     * through ImageRequest.normalizeUrl before they are stored, so the thumbnail suffix test and
     * the url checks in copy and browser see the normalized form. A non-empty filePath switches
     * the WeChat row to a mini-program card.
     */
    public ShareDialog(String filePath, Context context, String title, String description, String thumbUrl, String url, ShareCallback callback) {
        super(context, R.style.ActionBottomDialogStyle);
        this.activity = (Activity) context;
        this.callback = callback;
        this.title = title;
        this.description = description;
        this.thumbUrl = ImageRequest.normalizeUrl(thumbUrl);
        this.url = ImageRequest.normalizeUrl(url);
        type = 0;
        this.filePath = filePath;
    }

    /**
     * Same as the six-argument constructor, except that the caller picks type and with it which
     * rows onCreate hides.
     */
    public ShareDialog(String filePath, int type, Context context, String title, String description, String thumbUrl, String url, ShareCallback callback) {
        super(context, R.style.ActionBottomDialogStyle);
        this.type = type;
        this.activity = (Activity) context;
        this.callback = callback;
        this.title = title;
        this.description = description;
        this.thumbUrl = ImageRequest.normalizeUrl(thumbUrl);
        this.url = ImageRequest.normalizeUrl(url);
        this.filePath = filePath;
    }

    /**
     * Same as the eight-argument constructor, and it also stores index.
     */
    public ShareDialog(String filePath, int index, int type, Context context, String title, String description, String thumbUrl, String url, ShareCallback callback) {
        super(context, R.style.ActionBottomDialogStyle);
        this.type = type;
        this.activity = (Activity) context;
        this.callback = callback;
        this.title = title;
        this.description = description;
        this.thumbUrl = ImageRequest.normalizeUrl(thumbUrl);
        this.url = ImageRequest.normalizeUrl(url);
        this.index = index;
        this.filePath = filePath;
    }

    /**
     * Image-share constructor that sets type 3, so only the bottom row and divider are hidden.
     */
    public ShareDialog(Context context, int theme, Bitmap bitmap, ShareCallback callback) {
        super(context, R.style.ActionBottomDialogStyle);
        this.activity = (Activity) context;
        this.callback = callback;
        this.bitmap = bitmap;
        type = 3;
    }

    /**
     * Image-share constructor that sets type 1, which hides the bottom row, divider, favorite,
     * copy and refresh rows.
     */
    public ShareDialog(Context context, Bitmap bitmap, ShareCallback callback) {
        super(context, R.style.ActionBottomDialogStyle);
        this.activity = (Activity) context;
        this.callback = callback;
        this.bitmap = bitmap;
        type = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_layout);

        // Pins the window to the bottom edge and stretches it to the display width after the
        // content view is set, making the dialog a full-width bottom sheet.
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        getWindow().setAttributes(p); // 设置生效

        // Null or empty title and description become empty strings, so the media objects built
        // later never receive null for these two values.
        if (TextUtils.isEmpty(title)) {
            title = EMPTY_STRING;
        }

        if (TextUtils.isEmpty(description)) {
            description = "";
        }

        bottomShareLayout = (LinearLayout) findViewById(R.id.ll_bottom_share);

        shareLine = findViewById(R.id.view_share_line);

        dismissButton = (TextView) findViewById(R.id.tv_dismis);
        dismissButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        weixinLayout = (RelativeLayout) findViewById(R.id.rl_weixin);
        weixinLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The WeChat row has three branches: a bitmap shares as an image; otherwise an
                // empty filePath shares a web link, and a non-empty one shares a mini-program
                // card.
                if (bitmap == null) {
                    if (TextUtils.isEmpty(filePath)) {

                        // A null url is replaced on the field itself, so the change persists. Copy
                        // and browser treat the empty string the same way as null.
                        if (TextUtils.isEmpty(url)) {
                            url = EMPTY_STRING;
                        }
                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);//标题
                        web.setDescription(description);//描述


                        // Only a case-sensitive suffix match keeps the remote thumbnail. For
                        // example, ".../a.png" passes, while ".../a.png?x=1", ".../a.webp" or
                        // ".../A.JPG" fall back to the bundled share_default_icon.
                        if (!TextUtils.isEmpty(thumbUrl) && (thumbUrl.endsWith("jpg") || thumbUrl.endsWith("png") || thumbUrl.endsWith("jpeg"))) {
                            web.setThumb(new UMImage(activity, thumbUrl));  //缩略图
                        } else {
                            web.setThumb(new UMImage(activity, R.drawable.share_default_icon));  //其他格式，显示占位图
                        }
                        // Sets the SDK's global static isJumptoAppStore flag, which stays set for
                        // every later share in the process.
                        Config.isJumptoAppStore = true;
                        new ShareAction(activity)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(shareListener)
                                .withMedia(web)
                                .share();
                    } else {

                        // The page url goes in unchanged here; the empty-string fallback used by
                        // the link branch is not applied.
                        UMMin min = new UMMin(url);
                        if (!TextUtils.isEmpty(thumbUrl) && (thumbUrl.endsWith("jpg") || thumbUrl.endsWith("png") || thumbUrl.endsWith("jpeg"))) {
                            UMImage thumbImage = new UMImage(activity, thumbUrl);
                            // SCALE compression is set on the mini-program thumbnail only;
                            // web-link thumbnails keep the SDK default.
                            thumbImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                            min.setThumb(thumbImage);  //缩略图
                        } else {
                            min.setThumb(new UMImage(activity, R.drawable.share_default_icon));  //其他格式，显示占位图
                        }
                        min.setTitle(title);
                        min.setDescription(description);
                        //小程序页面路径
                        min.setPath(filePath);
                        min.setUserName(EMPTY_STRING);

                        new ShareAction(activity).withMedia(min).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();

                    }
                } else {


                    // The same UMImage serves as its own thumbnail, and SCALE compression applies
                    // to both.
                    UMImage image = new UMImage(activity, bitmap);

                    image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                    image.setThumb(image);//缩略图
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(image).share();
                }


                // The dialog closes right after share() is started, whatever the result;
                // shareListener then toasts through the activity, not this dialog.
                dismiss();
            }
        });

        // The Moments row has no mini-program branch, so filePath is ignored and link content
        // always goes out as a UMWeb.
        weixinCircleLayout = (RelativeLayout) findViewById(R.id.rl_weixin_cicle);
        weixinCircleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bitmap == null) {

                    if (TextUtils.isEmpty(url)) {
                        url = EMPTY_STRING;
                    }
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setDescription(description);//描述
                    if (!TextUtils.isEmpty(thumbUrl) && (thumbUrl.endsWith("jpg") || thumbUrl.endsWith("png") || thumbUrl.endsWith("jpeg"))) {
                        web.setThumb(new UMImage(activity, thumbUrl));  //缩略图
                    } else {
                        web.setThumb(new UMImage(activity, R.drawable.share_default_icon));  //其他格式，显示占位图
                    }
                    Config.isJumptoAppStore = true;
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();
                } else {
                    UMImage image = new UMImage(activity, bitmap);

                    image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                    image.setThumb(image);//缩略图
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(image).share();
                }
                dismiss();
            }
        });

        // The favorite row follows the same bitmap-or-link logic as the Moments row, with
        // WEIXIN_FAVORITE as the platform.
        weixinFavoriteLayout = (RelativeLayout) findViewById(R.id.rl_weixin_biji);
        weixinFavoriteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bitmap == null) {

                    if (TextUtils.isEmpty(url)) {
                        url = EMPTY_STRING;
                    }
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setDescription(description);//描述
                    if (!TextUtils.isEmpty(thumbUrl) && (thumbUrl.endsWith("jpg") || thumbUrl.endsWith("png") || thumbUrl.endsWith("jpeg"))) {
                        web.setThumb(new UMImage(activity, thumbUrl));  //缩略图
                    } else {
                        web.setThumb(new UMImage(activity, R.drawable.share_default_icon));  //其他格式，显示占位图
                    }
                    Config.isJumptoAppStore = true;
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();
                } else {
                    UMImage image = new UMImage(activity, bitmap);

                    image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                    image.setThumb(image);//缩略图
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE).setCallback(shareListener).withMedia(image).share();
                }

                dismiss();
            }
        });

        // The Sina row checks that the client is installed before sharing and always sends a web
        // link, even when a bitmap was given. The dialog is dismissed in both branches.
        sinaLayout = (RelativeLayout) findViewById(R.id.rl_youdao);
        sinaLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA)) {

                    if (TextUtils.isEmpty(url)) {
                        url = EMPTY_STRING;
                    }
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setDescription(description);//描述
                    if (!TextUtils.isEmpty(thumbUrl) && (thumbUrl.endsWith("jpg") || thumbUrl.endsWith("png") || thumbUrl.endsWith("jpeg"))) {
                        web.setThumb(new UMImage(activity, thumbUrl));  //缩略图
                    } else {
                        web.setThumb(new UMImage(activity, R.drawable.share_default_icon));  //其他格式，显示占位图
                    }

                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();

                    dismiss();
                } else {

                    Toast.makeText(activity, "没有安装新浪微博", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });

        // The copy row passes the url to ClipboardUtils.copy; if url is null or empty it only
        // shows a toast. The dialog closes either way.
        copyLayout = (RelativeLayout) findViewById(R.id.rl_copy);
        copyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(url)) {
                    ClipboardUtils.copy(url, activity);
                    dismiss();
                } else {
                    Toast.makeText(activity, "链接为空", Toast.LENGTH_SHORT).show();
                    dismiss();
                }

            }
        });


        browserLayout = (RelativeLayout) findViewById(R.id.rl_liulanqi);
        browserLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The browser row wraps the parsed url in an ACTION_VIEW intent started from the
                // activity. If the url is empty it shows the same toast as the copy row.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri contentUrl = Uri.parse(url);
                    intent.setData(contentUrl);
                    activity.startActivity(intent);
                    dismiss();
                } else {
                    Toast.makeText(activity, "链接为空", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });

        // The refresh row also shares to SINA, but unlike the Sina row it skips the install check
        // and does share the bitmap when one is present.
        refreshLayout = (RelativeLayout) findViewById(R.id.rl_shuaxin);
        refreshLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bitmap == null) {

                    if (TextUtils.isEmpty(url)) {
                        url = EMPTY_STRING;
                    }
                    UMWeb web = new UMWeb(url);
                    // Title and description are swapped compared with every other row; for
                    // example, title "A" and description "B" arrive as title "B" and description
                    // "A".
                    web.setTitle(description);//描述，与微信分享相反
                    web.setDescription(title);//标题
                    if (!TextUtils.isEmpty(thumbUrl) && (thumbUrl.endsWith("jpg") || thumbUrl.endsWith("png") || thumbUrl.endsWith("jpeg"))) {
                        web.setThumb(new UMImage(activity, thumbUrl));  //缩略图
                    } else {
                        web.setThumb(new UMImage(activity, R.drawable.share_default_icon));  //其他格式，显示占位图
                    }
                    Config.isJumptoAppStore = true;
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .withMedia(web)
                            .share();
                } else {
                    UMImage image = new UMImage(activity, bitmap);

                    image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                    image.setThumb(image);//缩略图
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).withMedia(image).share();
                }
                dismiss();
            }
        });

        // This row builds its card from fixed literal page, title, description, path and username
        // values, and uses only thumbUrl from the dialog's fields.
        weixinMiniLayout = (RelativeLayout) findViewById(R.id.rl_weixin_small);
        weixinMiniLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UMMin min = new UMMin("https://www.share-app.example/");
                if (!TextUtils.isEmpty(thumbUrl) && (thumbUrl.endsWith("jpg") || thumbUrl.endsWith("png") || thumbUrl.endsWith("jpeg"))) {
                    min.setThumb(new UMImage(activity, thumbUrl));  //缩略图
                } else {
                    min.setThumb(new UMImage(activity, R.drawable.share_default_icon));  //其他格式，显示占位图
                }
                min.setTitle("Title");
                min.setDescription("Description");
                //小程序页面路径
                min.setPath("pages/index/index");
                min.setUserName("MINI_PROGRAM_USERNAME");

                new ShareAction(activity).withMedia(min).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                dismiss();
            }
        });


        // GONE removes the bottom row and divider from layout so the sheet shrinks. INVISIBLE
        // keeps the blanked rows' space, so the remaining WeChat rows keep their positions.
        if (type == 1) {
            bottomShareLayout.setVisibility(View.GONE);
            weixinFavoriteLayout.setVisibility(View.INVISIBLE);
            copyLayout.setVisibility(View.INVISIBLE);
            shareLine.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.INVISIBLE);
        } else if (type == 3) {
            bottomShareLayout.setVisibility(View.GONE);
            shareLine.setVisibility(View.GONE);
        }
    }

    //通过桌面小部件判断是否安装了有道云笔记
    public boolean isYoudaoNoteInstalled(Context context) {
        // Scans every installed widget provider, logs each package name at error level, and
        // returns true at the first provider whose package equals the fixed name. It returns false
        // when the list is empty or no provider matches.
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        List<AppWidgetProviderInfo> infos = widgetManager.getInstalledProviders();
        for (int i = 0; i < infos.size(); i++) {
            AppWidgetProviderInfo info = infos.get(i);
            String pkgName = info.provider.getPackageName();
            info.provider.getClassName();
            Log.e("-------packname", pkgName);
            if (pkgName.equals("com.youdao.note")) {
                return true;
            }
        }

        return false;
    }

    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    public interface ShareDialogListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * 配置分享平台
     *
     * @param weixinAppId     微信开放平台的appid
     * @param weixinAppSecret 微信开放平台的secret
     * @param sinaAppKey      新浪微博开放平台的key
     * @param sinaAppSecret   新浪微博开放平台的secret
     */
    public static void configPlatforms(Context context, String weixinAppId, String weixinAppSecret, String sinaAppKey, String sinaAppSecret) {
        // Obtains the SDK instance for this context before the platform credentials are
        // registered; the returned object is not kept.
        UMShareAPI.get(context);
        //微信 appid appsecret
        PlatformConfig.setWeixin(weixinAppId, weixinAppSecret);
        //新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo(sinaAppKey, sinaAppSecret, SINA_CALLBACK_URL);
    }

    /**
     * Called only from shareListener.onResult after a successful platform share; the copy and
     * browser rows never call it.
     */
    public interface ShareCallback {

        void onShareFinished();

    }
}
