/*
 * Shows a scrolling column of labelled images, each loaded a different way, for trying out the
 * image-loading options. setLayout builds the ScrollView and its inner container first. initData
 * then reads the corner radius and, for each option, calls createImageItem to append a title and a
 * 200 by 200 RoundAdImageView before handing that view to one loader method. Most loaders
 * configure an ImageRequest and call load. The banner case uses the view's own loader, and the
 * scaled case goes through ImageLoader.displayScaled.
 */
package com.syroren.cn.module.test.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseUpdateActivity;
import com.velronex.common.image.ImageLoader;
import com.velronex.common.widget.banner.RoundAdImageView;
import com.velronex.common.widget.image.ImageRequest;

public class ImageLoadDemoActivity extends BaseUpdateActivity {
    /**
     * container is created in setLayout and filled in initData, so createImageItem must not run
     * before setLayout.
     */
    private LinearLayout container;
    /**
     * This holds the pixel offset of normal_20. It is read at the top of initData so the
     * corner-radius loaders below already see it.
     */
    private int cornerRadius;

    @Override
    protected void setLayout() {
        ScrollView scrollView = new ScrollView(this);
        container = new LinearLayout(this);
        scrollView.addView(container);
        setContentView(scrollView);
    }

    @Override
    protected void initData() {
        cornerRadius = getResources().getDimensionPixelOffset(R.dimen.normal_20);
        container.setOrientation(LinearLayout.VERTICAL);

        loadNormal(createImageItem("正常加载"), "https://cdn.example/images/T1IEKTBjJT1RCvBVdK.png");
        loadGif(createImageItem("加载 gif"), "https://cdn.example/images/T1xEKTBQbT1RCvBVdK.png");
        loadCircle(createImageItem("圆形"), "https://cdn.example/images/T1IEKTBjJT1RCvBVdK.png");
        loadRoundCorner(createImageItem("圆角"), "https://cdn.example/images/T1IEKTBjJT1RCvBVdK.png");
        ImageView item = createImageItem("通过 View 设置圆角");
        // createImageItem only ever constructs a RoundAdImageView, so this check passes. The
        // radius is set on the view itself rather than on a request.
        if (item instanceof RoundAdImageView) {
            ((RoundAdImageView) item).setCornerRadius(cornerRadius);
            loadIntoBanner(((RoundAdImageView) item), "https://cdn.example/images/T1IEKTBjJT1RCvBVdK.png");
        }

        item = createImageItem("overrideSize");
        // Replacing the layout params drops the fixed 200 by 200 size given in createImageItem, so
        // this row's view wraps its content instead.
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadOverrideSize(item, "https://cdn.example/images/T1IEKTBjJT1RCvBVdK.png");

        item = createImageItem("Scale");
        // Full width with wrapped height replaces the fixed box before the scaled display.
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadScale(item, "https://cdn.example/images/T1IEKTBjJT1RCvBVdK.png");
    }


    /**
     * 创建可以设置圆角的图片
     *
     * @return RoundAdImageView
     */
    private ImageView createImageItem(String title) {
        LinearLayout root = new LinearLayout(this);

        //add
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The value is raw pixels, not dp, so each row ends with a 10 pixel gap.
        layoutParams.bottomMargin = 10;
        container.addView(root, layoutParams);

        TextView textView = new TextView(this);
        textView.setText(title);
        root.addView(textView);


        //开启圆角功能
        ImageView view = new RoundAdImageView(ImageLoadDemoActivity.this);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // The view gets a fixed 200 by 200 pixel size, and FIT_XY stretches the image to fill it.
        root.addView(view, 200, 200);
        return view;
    }


    /**
     * 加载一张静态图片
     */
    private void loadNormal(ImageView imageView, String url) {
        new ImageRequest(imageView, url).load();
    }

    /**
     * 加载动态图片
     */
    private void loadGif(ImageView imageView, String url) {
        new ImageRequest(imageView, url)
                .setDontAnimate(true)
                .load();
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircle(ImageView imageView, String url) {
        new ImageRequest(imageView, url)
                .setCircleCrop(true)
                .load();
    }

    /**
     * 加载圆角图片
     */
    private void loadRoundCorner(ImageView imageView, String url) {
        new ImageRequest(imageView, url)
                .setCircleCrop(true)
                .setCornerRadius(cornerRadius)
                .load();
    }

    /**
     * 使用自定义的 Banner 来加载（只适用于 RoundAdImageView）
     */
    private void loadIntoBanner(RoundAdImageView adImageView, String url) {
        adImageView.loadStaticImage(url);
    }

    /**
     * 以指定的尺寸加载图片
     */
    private void loadOverrideSize(ImageView imageView, String url) {
        new ImageRequest(imageView, url)
                .setOverrideSize(400, 50)
                .load();
    }

    /**
     * 显示固定比例的图片
     */
    private void loadScale(ImageView imageView, String url) {
        // Unlike the other loaders, this goes through the static ImageLoader helper rather than an
        // ImageRequest.
        ImageLoader.displayScaled(0.0F, 0.0F, url, imageView);
    }
}
