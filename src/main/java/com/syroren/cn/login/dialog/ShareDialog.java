/*
 * Shows a bottom-sheet dialog that lays out a news item as a poster inside a ScrollView, renders
 * that view to a bitmap and shares the bitmap through the share library to one of two platforms.
 * onCreate fills in the news text and wires the buttons. The first window-focus event sizes the
 * poster images from screen measurements, then posts a capture that becomes the preview image.
 * Share results go to an optional ShareResultListener. Every dismiss, whatever button caused it,
 * calls the DismissCallback.
 */
package com.syroren.cn.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syroren.cn.R;
import com.syroren.cn.login.ScreenUtil;
import com.syroren.cn.module.news.bean.FastNewsBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享快讯的dialog
 */

public class ShareDialog extends Dialog {

    private ImageView backgroundImageView;
    private ImageView logoImageView;
    private ImageView shareImageView;

    private RelativeLayout rootLayout;
    private TextView dismissButton;

    private RelativeLayout weixinButton;

    private RelativeLayout weixinCircleButton;

    private LinearLayout contentLayout;
    private TextView contentView;
    private TextView titleView;
    private TextView timeView;
    private TextView dataView;


    private ScrollView scrollView;

    private FastNewsBean.DataBean newsData;

    int posterHeight;

    int logoWidth;
    int logoHeight;

    int backgroundWidth;
    int contentHeight;

    int topMarginPx;

    RelativeLayout.LayoutParams posterParams;
    LinearLayout.LayoutParams logoParams;
    RelativeLayout.LayoutParams backgroundParams;

    LinearLayout warpLayout;

    private String shareTitle;

    private String shareContent;

    private Bitmap shareBitmap;

    DismissCallback dismissCallback;

    Activity activity;

    private View backgroundView;

    /**
     * Optional; set through setShareListener and null-checked before each call.
     */
    public ShareResultListener shareResultListener;

    public interface DismissCallback {
        void onDismiss();
    }

    public ShareDialog(Context context, FastNewsBean.DataBean newsData, DismissCallback dismissCallback) {
        super(context, R.style.ActionBottomDialogStyle);
        // The context is cast to Activity, so building the dialog from any other context throws
        // ClassCastException.
        activity = (Activity) context;
        this.dismissCallback = dismissCallback;
        this.newsData = newsData;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_flash_news_dialog_layout);
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Multiplying by 1.0f keeps the full display width, so the sheet spans the screen along
        // the bottom edge.
        layoutParams.width = (int) (display.getWidth() * 1.0f);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "";
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "";
        }
        warpLayout = (LinearLayout) this.findViewById(R.id.popu_warp);
        scrollView = (ScrollView) this.findViewById(R.id.scroll_share);
        dataView = (TextView) this.findViewById(R.id.tv_data_2);
        titleView = (TextView) this.findViewById(R.id.tv_title_2);
        timeView = (TextView) this.findViewById(R.id.tv_time_2);
        contentView = (TextView) this.findViewById(R.id.tv_content_2);
        shareImageView = (ImageView) this.findViewById(R.id.iv_share_show);
        rootLayout = (RelativeLayout) this.findViewById(R.id.rl_root_poster_type_1);
        logoImageView = (ImageView) this.findViewById(R.id.iv_flash_logo);
        backgroundImageView = (ImageView) this.findViewById(R.id.iv_flash_bg);
        contentLayout = (LinearLayout) this.findViewById(R.id.ll_content);

        // The same time string fills both dataView and timeView.
        dataView.setText(newsData.getTime());
        titleView.setText(newsData.getTitle());
        contentView.setText(newsData.getContent());
        timeView.setText(newsData.getTime());
        dismissButton = (TextView) this.findViewById(R.id.tv_dismis);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        weixinButton = (RelativeLayout) this.findViewById(R.id.rl_weixin);
        weixinCircleButton = (RelativeLayout) this.findViewById(R.id.rl_weixin_cicle);

        weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The poster is captured at click time, so it shows the current layout; the dialog
                // then closes whether or not sharing started.
                shareBitmap = captureScrollView(scrollView);
                if (null != shareBitmap) {
                    UMImage thumb = new UMImage(activity, shareBitmap);
                    thumb.compressStyle = UMImage.CompressStyle.SCALE;
                    // The image is used as its own thumbnail, and the SCALE compress style is
                    // handed to the library for shrinking it.
                    thumb.setThumb(thumb);
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .withMedia(thumb)
                            .share();
                }
                dismiss();
            }
        });
        weixinCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the other share button, only with the WEIXIN_CIRCLE platform.
                shareBitmap = captureScrollView(scrollView);
                if (null != shareBitmap) {
                    UMImage thumb = new UMImage(activity, shareBitmap);
                    thumb.compressStyle = UMImage.CompressStyle.SCALE;
                    thumb.setThumb(thumb);
                    new ShareAction(activity)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(shareListener)
                            .withMedia(thumb)
                            .share();
                }
                dismiss();
            }
        });

        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        backgroundView = findViewById(R.id.view_bac);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the background view close the dialog, in addition to the outside-touch
                // cancel enabled above.
                dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        // Every close path, including both share buttons, the dismiss text and the background
        // view, goes through this override, so the callback runs on each dismiss call.
        super.dismiss();
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    /**
     * Adds up the children's heights so the bitmap covers the whole scrollable content, not just
     * the visible part, e.g. one 2400 px child inside a 1000 px tall view gives a 2400 px tall
     * bitmap. A zero width or height makes createBitmap throw, so this needs a view that has
     * already been laid out.
     */
    private Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // 获取高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Children are painted white before drawing because RGB_565 has no alpha channel; the
            // white background stays on the views afterwards.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }


    /**
     * Success and error are passed on to shareResultListener when one is set; cancel only shows a
     * toast and notifies no listener.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (null != shareResultListener) {
                shareResultListener.onShareSuccess();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            if (null != shareResultListener) {
                shareResultListener.onShareFailure();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Makes the sizing in onWindowFocusChanged run on the first focus change only; later changes,
     * such as coming back from a share target, keep the sizes already set.
     */
    boolean initialized = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (initialized)
            return;

        initialized = true;

        // Computed once the window has focus, when warpLayout already has a measured height; e.g.
        // a 2000 px screen minus 90 px for 30 dp, a 60 px status bar and 400 px of warpLayout
        // gives 1450, and posterHeight is then 1450*750/1334 = 815.
        contentHeight = ScreenUtil.getScreenHeight(activity) - ScreenUtil.dpToPx(activity, 30) - ScreenUtil.getStatusBarHeight(activity) - warpLayout.getHeight();
        posterHeight = contentHeight * 750 / 1334;

        int imageWidth = ScreenUtil.dpToPx(activity, 200);

        // Example with imageWidth 600 px: background height 600*813/1125 = 433, content top margin
        // 433*60/271 = 95 and logo height 600*120/375 = 192, each truncated by integer division.
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth * 813 / 1125);
        backgroundImageView.setLayoutParams(bgParams);

        ((LinearLayout.LayoutParams) contentLayout.getLayoutParams()).topMargin = bgParams.height * 60 / 271;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth * 120 / 375);
        logoImageView.setLayoutParams(params);

        // 布局完成后生成预览图
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the view's message queue after this callback returns, so the new
                // layout params can take effect before the capture.
                Bitmap bitmap = captureScrollView(scrollView);
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                // The preview slot subtracts 60 dp instead of 30 dp, and the width keeps the
                // bitmap's aspect ratio, e.g. a 1080x2400 bitmap in a 1400 px tall slot gets width
                // 1400*1080/2400 = 630.
                int imageViewHeight = ScreenUtil.getScreenHeight(activity) - ScreenUtil.dpToPx(activity, 60) - ScreenUtil.getStatusBarHeight(activity) - warpLayout.getHeight();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareImageView.getLayoutParams();
                params.height = imageViewHeight;
                params.width = params.height * bitmapWidth / bitmapHeight;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                shareImageView.setImageBitmap(bitmap);
            }
        });
    }

    public void setShareListener(ShareResultListener listener) {
        this.shareResultListener = listener;
    }

    public interface ShareResultListener {
        void onShareSuccess();

        void onShareFailure();
    }
}
