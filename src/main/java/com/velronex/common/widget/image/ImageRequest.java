/*
 * Builds and runs one Glide image load into an ImageView from settings gathered through chained
 * setters. load() passes the request to loadInto. loadInto first picks a request manager from the
 * fragment, the unwrapped activity or the plain context, then picks a builder type and one source:
 * a resource id, else a Uri, else a URL string. It then layers on transformations, placeholders,
 * sizing, caching and an optional height-fitting listener, and loads into either a DrawableTarget
 * or the ImageView itself. Static helpers rewrite URLs, set view backgrounds across API levels,
 * pause Glide while a list scrolls and offer one-line circle or rounded loads.
 */
package com.velronex.common.widget.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.velronex.common.widget.image.transform.CircleCropTransform;
import com.velronex.common.widget.image.transform.RoundedCornersTransform;
import com.velronex.common.widget.image.transform.RoundedCornersTransform.CornerType;

public class ImageRequest {

    /**
     * Used by displayImage(ImageView, String) as the cornerRadius passed to RoundedCornersTransform,
     * not as a placeholder drawable. These statics are mutable and shared by every request.
     */
    public static int DISPLAY_CORNER_RADIUS = 10;
    public static int DEFAULT_CORNER_RADIUS = 8;
    public static int DEFAULT_BORDER_WIDTH = 4;

    private Context context;
    private Fragment fragment;
    private ImageView target;

    /**
     * Resource id to load; 0 means none, and any nonzero value wins over uri and url in loadInto.
     */
    private int drawableRes;
    private String url;
    private Uri uri;
    private ScaleType scaleType;
    /**
     * Decides the prefix put before url in loadInto; only the String constructors and setSource
     * assign it.
     */
    private SourceType source;

    private boolean circleCrop;
    /**
     * With circleCrop on, 0 picks CircleCropTransform and any other value picks
     * RoundedCornersTransform; it is not read without circleCrop or when transformations are set.
     */
    private int cornerRadius = 0;
    private boolean dontAnimate;
    /**
     * 0 means unset; getPlaceholder then substitutes the library default, and loadInto uses the
     * result for both the placeholder and the error drawable.
     */
    private int placeholder;
    private int fallback = 0;
    private CornerType cornerType = CornerType.ALL;
    private boolean asThumbnail;
    /**
     * 0 means unset and skips sizeMultiplier() in loadInto.
     */
    private float sizeMultiplier;
    private boolean noAnimation;
    /**
     * Null unless setOverrideSize was called; when set, both values go to override().
     */
    private Size overrideSize;
    private boolean withListener;
    /**
     * False turns off both the memory cache and the disk cache for this load, not only the disk
     * cache.
     */
    private boolean diskCache = true;
    private boolean centerInside;

    /**
     * When non-empty, this replaces the circleCrop and cornerRadius handling in loadInto entirely.
     */
    private BitmapTransformation[] transformations;

    public ImageRequest(Context context, ImageView target, int drawableRes) {
        this.context = context;
        this.target = target;
        this.drawableRes = drawableRes;
    }

    public ImageRequest(Context context, ImageView target, Uri uri) {
        this.context = context;
        this.target = target;
        this.uri = uri;
    }

    public ImageRequest(Context context, ImageView target, String url, SourceType type) {
        this.context = context;
        this.target = target;
        this.url = url;
        this.source = type;
    }

    /**
     * The context is the fragment's current activity, which can be null; loadInto checks the
     * fragment first, so the fragment's request manager is used regardless.
     */
    public ImageRequest(Fragment fragment, ImageView target, Uri uri) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.target = target;
        this.uri = uri;
    }

    /**
     * Uses the view's own context and the URL source type, so the string is treated as a web
     * address.
     */
    public ImageRequest(ImageView target, String url) {
        this(target, url, SourceType.URL);
    }

    private ImageRequest(ImageView target, String url, SourceType type) {
        this(target.getContext(), target, url, type);
    }

    public ImageRequest(Fragment fragment, ImageView target, String url) {
        this(fragment, target, url, SourceType.URL);
    }

    /**
     * Delegates to the context constructor first and only then records the fragment, so loadInto
     * chooses the fragment's request manager over the activity's.
     */
    public ImageRequest(Fragment fragment, ImageView target, String url, SourceType type) {
        this(fragment.getActivity(), target, url, type);
        setFragment(fragment);
    }

    public ImageRequest(Fragment fragment, ImageView target, int drawableRes) {
        this(fragment.getActivity(), target, drawableRes);
        this.fragment = fragment;
    }

    public Context getContext() {
        return context;
    }

    public ImageRequest setContext(Context context) {
        this.context = context;
        return this;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public ImageRequest setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public ImageView getTarget() {
        return target;
    }

    public ImageRequest setTarget(ImageView target) {
        this.target = target;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ImageRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Unlike most setters here, setUri, setSource and setDrawableRes return void and cannot be
     * chained.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setSource(SourceType source) {
        this.source = source;
    }

    public SourceType getSource() {
        return this.source;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public ImageRequest setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
        return this;
    }

    /**
     * Lazily writes the library's bg_default id into placeholder when it is 0, so the value stays
     * stored for later calls.
     */
    public int getPlaceholder() {
        if (placeholder == 0)
            placeholder = com.velronex.lib.imageloader.R.drawable.bg_default;
        return placeholder;
    }

    public ImageRequest setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /**
     * Sets placeholder and fallback to the same id; the error drawable already follows placeholder
     * inside loadInto.
     */
    public ImageRequest setPlaceholderAndError(int value) {
        this.placeholder = value;
        this.fallback = value;
        return this;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public ImageRequest setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public ImageRequest setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public ImageRequest setCornerType(CornerType cornerType) {
        this.cornerType = cornerType;
        return this;
    }

    public boolean isDontAnimate() {
        return dontAnimate;
    }

    public ImageRequest setDontAnimate(boolean dontAnimate) {
        this.dontAnimate = dontAnimate;
        return this;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getDrawableRes() {
        return this.drawableRes;
    }

    public int getFallback() {
        return fallback;
    }

    public ImageRequest setFallback(int fallback) {
        this.fallback = fallback;
        return this;
    }

    public Size getOverrideSize() {
        return overrideSize;
    }

    /**
     * Replaces any earlier size; the values are not checked here or in Size.
     */
    public ImageRequest setOverrideSize(int width, int height) {
        this.overrideSize = new Size(width, height);
        return this;
    }

    public boolean isAsThumbnail() {
        return asThumbnail;
    }

    public ImageRequest setAsThumbnail(boolean asThumbnail) {
        this.asThumbnail = asThumbnail;
        return this;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public ImageRequest setSizeMultiplier(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    /**
     * Separate from dontAnimate. This only adds dontAnimate() to the built request, while dontAnimate
     * changes which request type is created and skips DrawableTarget.
     */
    public ImageRequest disableAnimation() {
        this.noAnimation = true;
        return this;
    }

    public boolean isWithListener() {
        return withListener;
    }

    public ImageRequest setWithListener(boolean withListener) {
        this.withListener = withListener;
        return this;
    }

    public boolean isDiskCache() {
        return diskCache;
    }

    public ImageRequest setDiskCache(boolean diskCache) {
        this.diskCache = diskCache;
        return this;
    }

    /**
     * Stores the varargs array itself; an empty array or null keeps the circleCrop path active in
     * loadInto.
     */
    public ImageRequest setTransformations(BitmapTransformation... transformationList) {
        this.transformations = transformationList;
        return this;
    }

    public boolean isCenterInside() {
        return centerInside;
    }

    public ImageRequest enableCenterInside() {
        this.centerInside = true;
        return this;
    }

    /**
     * Builds and starts the Glide load right away with the current settings; setters called
     * afterwards do not affect that load.
     */
    public void load() {
        loadInto(this);
    }

    /**
     * 根据请求参数构建并加载图片
     */
    private void loadInto(ImageRequest request) {
        // Without a target there is nowhere to show the image, so the request is dropped silently.
        if (request.getTarget() == null)
            return;
        // Applied before the load starts so the circle-crop branch below sees the new scale type
        // on the view.
        if (request.getScaleType() != null) {
            request.getTarget().setScaleType(request.getScaleType());
        }
        GlideRequests reqMgr = null;

        Fragment fragment = request.getFragment();
        Context context = request.getContext();
        // Order of preference: fragment, then the Activity found by unwrapping the context, then
        // the context as given. If both fragment and context are null, reqMgr stays null and the
        // load is skipped.
        if (fragment != null) {
            reqMgr = GlideHelper
                    .getRequestManager(request.getFragment());
        } else if (context != null) {
            Activity activity = findActivity(request.getContext());

            if (activity != null) {
                // isDestroyed() exists only from API 17, so older devices skip this check; a
                // destroyed activity ends the load without error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && activity.isDestroyed())
                    return;
            }

            if (activity != null) {
                reqMgr = GlideHelper
                        .getRequestManager(activity);
            } else
                reqMgr = GlideHelper
                        .getRequestManager(request.getContext());
        }
        if (reqMgr == null)
            return;

        GlideRequest reqBuilder = null;
        GlideRequest<Drawable> load = null;

        // dontAnimate builds a GIF request and asThumbnail a bitmap request; only the default
        // branch keeps a reference in load, which the listener below relies on.
        if (request.isDontAnimate()) {
            reqBuilder = reqMgr.asGif();
        } else if (request.isAsThumbnail()) {
            reqBuilder = reqMgr.asBitmap();
        } else {
            load = reqBuilder = reqMgr.asDrawable();
        }

        // Source priority: a nonzero resource id first, then the Uri, then the url string.
        int resId = request.getDrawableRes();
        if (resId != 0) {
            reqBuilder = reqBuilder.load(Integer.valueOf(resId));
        } else {
            Uri uri = getUri();
            if (uri != null) {
                reqBuilder = reqBuilder.load(uri);
            } else {
                // An empty or null url still starts a load with an empty string model instead of
                // returning early.
                String url = request.getUrl();

                if (!TextUtils.isEmpty(url)) {
                    StringBuilder sb = new StringBuilder();
                    switch (request.getSource()) {
                        case URL:
                            // resolveUrl is skipped for centerInside and dontAnimate requests, so
                            // their URL is loaded exactly as given.
                            if (!isCenterInside() && !isDontAnimate()) {
                                url = resolveUrl(url);
                            }
                            break;
                        case FILE:
                            sb.append("file://");
                            break;
                        case ASSETS:
                            sb.append("file:///android_asset/");
                            break;

                        default:
                            break;
                    }
                    sb.append(url);

                    reqBuilder = reqBuilder.load(sb.toString());
                } else
                    reqBuilder = reqBuilder.load("");
            }
        }

        BitmapTransformation[] transformations = this.transformations;
        // Explicit transformations override circleCrop, and cornerRadius is then ignored.
        if (transformations != null && transformations.length > 0) {
            reqBuilder = reqBuilder.transform(transformations);
        } else if (request.isCircleCrop()) {
            BitmapTransformation filter = null;
            int radius = request.cornerRadius;
            // A cornerRadius of 0 gives a circle crop. Any other value becomes the first argument of
            // RoundedCornersTransform, e.g. 10 from displayImage(ImageView, String).
            if (radius == 0) {
                filter = new CircleCropTransform();
            } else {
                // The second argument passed is always 0, and cornerType stays ALL unless
                // setCornerType was called.
                filter = new RoundedCornersTransform(radius, 0,
                        cornerType);
            }
            // The target's scale type was already set from scaleType above, so the second test
            // covers that case too. In this branch CenterCrop is applied before the crop filter.
            if (request.scaleType == ScaleType.CENTER_CROP
                    || request.getTarget().getScaleType() == ScaleType.CENTER_CROP) {
                reqBuilder = reqBuilder.transform(new CenterCrop(), filter);
            } else
                reqBuilder = reqBuilder.transform(filter);
        }

        // Since getPlaceholder replaces 0 with the default id, this test passes whenever that id
        // is nonzero, and the same id serves as the error drawable.
        int placeholder = request.getPlaceholder();
        if (placeholder != 0) {
            reqBuilder = reqBuilder.placeholder(placeholder).error(placeholder);
        }

        // Fallback stays 0 unless set through setFallback or setPlaceholderAndError.
        int fallback = request.getFallback();
        if (fallback != 0) {
            reqBuilder = reqBuilder.fallback(fallback);
        }

        // Adds dontAnimate() to whichever builder type was chosen above.
        if (noAnimation) {
            reqBuilder = reqBuilder.dontAnimate();
        }

        if (request.getOverrideSize() != null) {
            reqBuilder = reqBuilder
                    .override(request.getOverrideSize().getWidth(),
                            request.getOverrideSize().getHeight());
        }

        if (request.getSizeMultiplier() != 0) {
            reqBuilder = reqBuilder.sizeMultiplier(request.getSizeMultiplier());
        }

        // Skipping both caches makes each load read the source again.
        if (!request.isDiskCache()) {
            reqBuilder = reqBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        // The listener is only attached for the default drawable builder; with dontAnimate or
        // asThumbnail, load is null and withListener has no effect.
        if (isWithListener()) {
            if (load != null) {
                // listener
                load.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, final Target<Drawable> target,
                                     DataSource dataSource, boolean isFirstResource) {
                        // Scales the view's height so the image fills the content width with its
                        // aspect ratio kept. Example: width 300 with 10 padding on each side gives
                        // 280; a 140x100 drawable gives hRatio 2.0, so the height becomes 200 plus
                        // top and bottom padding.
                        ImageView imageView = request.getTarget();
                        if (imageView == null)
                            return false;
                        // FIT_XY stretches the drawable to the view bounds, which match its aspect
                        // ratio once the height below is applied.
                        if (imageView.getScaleType() != ScaleType.FIT_XY) {
                            imageView.setScaleType(ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        float hRatio = (float) (imageView.getWidth() - imageView
                                .getPaddingLeft() - imageView.getPaddingRight())
                                / resource.getIntrinsicWidth();
                        lp.height = Math.round(resource.getIntrinsicHeight()
                                * hRatio)
                                + imageView.getPaddingTop()
                                + imageView.getPaddingBottom();
                        imageView.setLayoutParams(lp);
                        // Returning false lets Glide go on and set the resource on the target as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        // Returning false leaves failure handling, such as showing the error
                        // drawable, to Glide.
                        return false;
                    }
                });
            }
        }

        // applyDrawableTarget starts the load itself in the default case; only GIF and bitmap
        // builders fall through to into(ImageView).
        if (!applyDrawableTarget(reqBuilder, request)) {
            reqBuilder.into(request.getTarget());
        }

    }

    /**
     * 非dontAnimate且非asThumbnail时加载到{@link DrawableTarget}, 返回是否已加载
     */
    private boolean applyDrawableTarget(GlideRequest builder, ImageRequest request) {
        if (!request.isDontAnimate() && !request.isAsThumbnail()) {
            builder.into(new DrawableTarget(request.getTarget()));
            return true;
        }
        return false;
    }

    /**
     * setOnScrollListener replaces any scroll listener already set on the list.
     */
    public static void bindScrollListener(final Context context, AbsListView listView) {
        listView.setOnScrollListener(createScrollListener(context));
    }

    /**
     * The listener holds the given context for as long as the list keeps it and uses it for every
     * pause or resume.
     */
    private static AbsListView.OnScrollListener createScrollListener(final Context context) {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any non-idle state, touch scroll or fling alike, calls pauseRequests(). Only
                // SCROLL_STATE_IDLE calls resumeRequests().
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    GlideHelper.getRequestManager(context).pauseRequests();
                } else {
                    GlideHelper.getRequestManager(context).resumeRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
    }

    public static Activity findActivity(Context context) {
        // Walks down the wrapper chain through getBaseContext until it reaches an Activity. It
        // returns null once a context is not a ContextWrapper, which includes a null context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /********************************************************************************************
     * Helper util
     ********************************************************************************************/

    public static String resolveUrl(String url) {
        // A URL containing "!" is returned unchanged; others go through buildThumbUrl with no size
        // suffix.
        if (!TextUtils.isEmpty(url) && !url.contains("!")) {
            return buildThumbUrl(url, null);
        }
        return url;
    }

    public static String buildThumbUrl(String url, String thumbSize) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                if (url.endsWith(".gif")) {
                    // ignore gif
                } else {
                    StringBuilder sb = new StringBuilder(url);
                    if (!TextUtils.isEmpty(thumbSize)) {
                        // With a thumbSize but no dot anywhere there is nowhere to insert it, so
                        // the original URL is returned.
                        if (url.contains(".")) {
                            int it = url.lastIndexOf(".");
                            sb.insert(it, thumbSize);
                        } else
                            return url;
                    }
                    url = sb.toString();
                }
            }
            return url;
        }
        return null;
    }

    /**
     * Does nothing for a null view; any exception from either setter is caught and printed rather
     * than thrown.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (view != null) {
            try {
                // setBackground exists from API 16; older devices, and any failure of
                // setBackground, use the deprecated setBackgroundDrawable.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        view.setBackground(drawable);
                    } catch (Exception e) {
                        view.setBackgroundDrawable(drawable);
                    }
                } else {
                    view.setBackgroundDrawable(drawable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 简单加载圆形图片
     */
    public static void displayImage(ImageView iv, String url, int defResId) {
        // normalizeUrl turns null into "", and cornerRadius stays 0, so loadInto applies
        // CircleCropTransform; a defResId of 0 falls back to the default placeholder.
        new ImageRequest(iv, normalizeUrl(url)).setCircleCrop(true)
                .setPlaceholder(defResId).load();
    }

    /**
     * This sets cornerRadius rather than a placeholder, so loadInto uses RoundedCornersTransform
     * with DISPLAY_CORNER_RADIUS instead of a circle crop.
     */
    public static void displayImage(ImageView iv, String url) {
        new ImageRequest(iv, normalizeUrl(url)).setCircleCrop(true)
                .setCornerRadius(ImageRequest.DISPLAY_CORNER_RADIUS).load();
    }

    public static final String normalizeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The empty branch keeps http and https URLs untouched, because both start with
            // "http".
            if (url.startsWith("http")) {
            } else if (url.startsWith("//")) {
                url = "http:" + url;
            } else {
                url = "https://" + url;
            }
            return url;
        }
        return "";
    }

    /**
     * 1、绑定的是{@link ImageView}
     * 2、 不予播放动画时
     */
    private static class DrawableTarget extends com.bumptech.glide.request.target.DrawableImageViewTarget {

        public DrawableTarget(ImageView view) {
            super(view);
        }

        @Override
        protected void setResource(@Nullable Drawable loadingDrawable) {
            super.setResource(loadingDrawable);
            // Clears the background whenever setResource runs, so a nine-patch set as background by setDrawable
            // does not stay behind the next drawable.
            setBackgroundCompat(view, null);
        }

        @Override
        public void setDrawable(Drawable resource) {
            // A nine-patch is shown as the view background, stretched to the view, and the image
            // content is cleared so nothing draws over it.
            if (resource instanceof NinePatchDrawable) {
                setBackgroundCompat(view, resource);
                view.setImageDrawable(null);
            } else {
                // Other drawables are set through the parent target as normal.
                super.setDrawable(resource);
            }
        }
    }

    /**
     * Only URL triggers resolveUrl in loadInto; FILE and ASSETS get a file-scheme prefix.
     */
    public enum SourceType {
        URL, FILE, ASSETS
    }

    public static class Size {
        private final int width;
        private final int height;

        /**
         * No validation is done here. loadInto passes these values to override() as given.
         */
        public Size(int width, int height) {
            super();
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

    }
}
