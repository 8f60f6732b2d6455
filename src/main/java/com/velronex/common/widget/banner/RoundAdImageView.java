/*
 * AdImageView that rounds its corners. Every inherited load is built by
 * buildRequestWithPlaceholder with the current cornerRadius. The two load methods here build their
 * own requests with corner type TOP. The radius comes from the corner_radius attribute or
 * setCornerRadius, and a corner-10 drawable replaces the default placeholder.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.velronex.common.R;
import com.velronex.common.widget.image.ImageRequest;
import com.velronex.common.widget.image.transform.RoundedCornersTransform;

public class RoundAdImageView extends AdImageView {

    private int cornerRadius;

    public RoundAdImageView(Context context) {
        super(context);
    }

    public RoundAdImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAdImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initHelper(Context context, AttributeSet attrs, int defStyle) {
        // Runs from the AutoResizeHeightImageView constructor. cornerRadius has no initializer, so
        // the value read here is kept, and views created in code start at 0.
        super.initHelper(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AdRoundImageView, defStyle, 0);
            cornerRadius = a.getDimensionPixelSize(R.styleable.AdRoundImageView_corner_radius, 0);
            a.recycle();
        }
    }

    /**
     * Also used by AdImageView's edit-mode preview and as its default placeholder and error image.
     */
    @Override public int getPlaceHolderResId() {
        return R.drawable.ic_common_place_holder_corner_10;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Only loads started afterwards use the new radius.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Every AdImageView load, GIFs included, gets disableAnimation, setCircleCrop(true) and the
     * radius passed through setCornerRadius.
     */
    @Override public ImageRequest buildRequestWithPlaceholder(String url, int errorResId) {
        return super.buildRequestWithPlaceholder(url, errorResId)
        		.disableAnimation().setCircleCrop(true).setCornerRadius(cornerRadius);
    }

    public void loadRoundedTop(String url) {
        // Builds the request directly rather than through buildRequestWithPlaceholder, so the
        // placeholder, error image and corner type TOP are all set here.
        new ImageRequest(this, url)
                .disableAnimation()
                .setPlaceholderAndError(R.drawable.ic_common_place_holder_corner_10)
                .setCircleCrop(true).setCornerRadius(getCornerRadius())
                .setCornerType(RoundedCornersTransform.CornerType.TOP)
                .load();
    }

    public void loadRoundedCenterCrop(String url) {
        // Same as loadRoundedTop, with the request's scale type set to CENTER_CROP.
        new ImageRequest(this, url)
                .disableAnimation()
                .setPlaceholderAndError(R.drawable.ic_common_place_holder_corner_10)
                .setCircleCrop(true).setCornerRadius(getCornerRadius()).setScaleType(ScaleType.CENTER_CROP)
                .setCornerType(RoundedCornersTransform.CornerType.TOP)
                .load();
    }
}
