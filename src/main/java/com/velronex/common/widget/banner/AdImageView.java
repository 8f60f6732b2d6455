/*
 * Shows one CommonAd's image. setAd stores the ad and fires the onAdChanged hook. refreshAd
 * derives a URL from the ad and passes it to loadImage, which sends .gif URLs to loadGif and every
 * other URL to loadStaticImage. Both paths end in buildRequestWithPlaceholder, so a subclass that
 * overrides it or getPlaceHolderResId changes every load made through these methods. Height sizing
 * is inherited from AutoResizeHeightImageView.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velronex.common.R;
import com.velronex.common.model.CommonAd;
import com.velronex.common.util.CommonUtils;
import com.velronex.common.image.ImageLoader;
import com.velronex.common.widget.image.ImageRequest;

public class AdImageView extends AutoResizeHeightImageView {

	private CommonAd ad;
	private boolean placeholderEnabled;

	public AdImageView(Context context) {
		super(context);
	}

	public AdImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public AdImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Runs inside the superclass constructor, before this class's constructor bodies. In the
	 * layout editor, a view with no drawable gets the placeholder so the preview is not blank.
	 */
	@Override protected void initHelper(Context context, AttributeSet attrs, int defStyle) {
		super.initHelper(context, attrs, defStyle);

		if (isInEditMode() && getDrawable()==null) {
			setImageDrawable(getResources().getDrawable(getPlaceHolderResId()));
		}
	}

	public CommonAd getAd() {
		return ad;
	}

	public void setAd(CommonAd ad) {
		this.ad = ad;
		onAdChanged(ad);
	}

	public void setAdAndRefresh(CommonAd ad) {
		// A null ad always passes, so setAd and the hook still run, but refreshAd then loads
		// nothing. An ad equal to the current one skips both the hook and the reload.
		if (ad == null || !ad.equals(this.ad)) {
			setAd(ad);
			refreshAd();
		}
	}

	public void refreshAd() {
		if (this.ad != null) {
			String imgUrl = this.ad.getAdvertiseImage();
			// A URL that already contains '!' is passed through unchanged, and any other non-empty
			// URL gets the suffix from CommonUtils.addImageSuffix.
			if (!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("!")) {
				imgUrl = CommonUtils.addImageSuffix(imgUrl, null);
			}
			loadImage(imgUrl);
		}
	}

	public void loadImage(String url) {
		// A null URL becomes empty, so endsWith cannot throw and the static loader receives an
		// empty address.
		if (url == null) url = "";
		if (url.endsWith(".gif")) {
			loadGif(url);
		} else {
			loadStaticImage(url);
		}
	}

	public void loadGif(String url) {
		// GIFs use the default placeholder, and setDontAnimate is applied to the request.
		buildRequest(url)
				.setDontAnimate(true)
				.load();
	}

	public void loadStaticImage(String url) {
		loadImageWithPlaceholder(url, getPlaceHolderResId());
	}

	public void loadImageWithPlaceholder(String url, int errorResId) {
		loadImageWithOptions(url, errorResId, true);
	}

	public void loadImageWithOptions(String url, int errorResId, boolean disableAnimation) {
		ImageRequest request = buildRequestWithPlaceholder(url, errorResId);
		if (disableAnimation) {
			request.disableAnimation();
		}
		request.load();
	}

	public ImageRequest buildRequest(String url) {
		return buildRequestWithPlaceholder(url, getPlaceHolderResId());
	}

	public ImageRequest buildRequestWithPlaceholder(String url, int errorResId) {
		return ImageLoader.createRequestWithPlaceholder(this, url, errorResId);
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public int getPlaceHolderResId() {
		return R.drawable.ic_common_place_holder;
	}

	public View.OnClickListener getExtraOnClickListener() {
		return extraOnClickListener;
	}

	public void setAnchorCode(int anchorCode){
		this.anchorCode = anchorCode;
	}

	public void setExtraOnClickListener(View.OnClickListener listener) {
		this.extraOnClickListener = listener;
	}

	private int anchorCode;
	private View.OnClickListener extraOnClickListener;

	public void onAdChanged(CommonAd ad){

	}

	public AdImageView enablePlaceholder(boolean flag) {
		placeholderEnabled = flag;
		return this;
	}
}
