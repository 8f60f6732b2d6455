/*
 * Subclass of Glide's RequestOptions that narrows the chained calls it overrides to this type, so
 * chains stay typed without casts at call sites. Each static with* factory builds a fresh instance
 * and applies one setting. Each static cached* factory builds a preset on its first call, stores
 * it in a static field and returns that same object afterwards. These presets are auto-cloning, so
 * chaining on one returns a modified copy and leaves the stored preset unchanged. Several instance
 * methods forward to base methods with other names, such as strategy to signature and overrideSize
 * to override.
 */
package com.velronex.common.widget.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Transformation;

/**
 * Request options whose chained calls return this type. Each final method calls the matching
 * base one and casts its result.
 */
public final class RequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    /**
     * Presets for the cached* factories; each stays null until its factory first runs, then holds
     * a locked, auto-cloning instance.
     */
    private static RequestOptions cachedDontAnimate;
    private static RequestOptions cachedDisallowHardwareConfig;
    private static RequestOptions cachedCenterInside;
    private static RequestOptions cachedUseAnimationPool;
    private static RequestOptions cachedOptionalCenterCrop;
    private static RequestOptions cachedOptionalFitCenter;

    /**
     * Scales the load below the target size; for example 0.5 on a 200 by 100 view decodes at 100
     * by 50.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withSizeMultiplier(@FloatRange(from = 0.0, to = 1.0)
                                                            float sizeMultiplier) {
        return new RequestOptions().sizeMultiplier(sizeMultiplier);
    }

    /**
     * Chooses what Glide reads from and writes to its disk cache for this load;
     * DiskCacheStrategy.NONE, for example, caches nothing.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new RequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withPriority(@NonNull Priority priority) {
        return new RequestOptions().priority(priority);
    }

    /**
     * Drawable shown while the load runs; null means no placeholder.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withPlaceholder(@Nullable Drawable placeholderDrawable) {
        return new RequestOptions().placeholder(placeholderDrawable);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withPlaceholderRes(@DrawableRes int placeholderId) {
        return new RequestOptions().placeholderRes(placeholderId);
    }

    /**
     * Drawable shown when the load fails.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withError(@Nullable Drawable errorDrawable) {
        return new RequestOptions().error(errorDrawable);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withErrorRes(@DrawableRes int errorId) {
        return new RequestOptions().errorRes(errorId);
    }

    @NonNull
    @CheckResult
    public static RequestOptions withUseUnlimitedPool(boolean useUnlimitedPool) {
        return new RequestOptions().useUnlimitedPool(useUnlimitedPool);
    }

    /**
     * Pixel size to decode at in place of the target's measured size; withOverrideSize(300, 200)
     * decodes for 300 by 200.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withOverrideSize(@IntRange(from = 0) int width,
                                                  @IntRange(from = 0) int height) {
        return new RequestOptions().overrideSize(width, height);
    }

    /**
     * Timeout in milliseconds, passed on through timeout to the base timeout option.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withTimeout(@IntRange(from = 0) int timeoutMs) {
        return new RequestOptions().timeout(timeoutMs);
    }

    /**
     * Sets the request signature rather than any strategy: the key is mixed into cache keys, so a
     * new key, such as an ObjectKey of a file's last-modified time, makes earlier cached results
     * miss.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withStrategy(@NonNull com.bumptech.glide.load.Key strategy) {
        return new RequestOptions().strategy(strategy);
    }

    /**
     * Builds the preset once and returns the stored object on later calls. Because it is
     * auto-cloning, cachedDontAnimate().priority(Priority.HIGH) returns a copy with both settings,
     * while the stored preset keeps only dontAnimate.
     */
    @CheckResult
    @NonNull
    public static RequestOptions cachedDontAnimate() {
        if (cachedDontAnimate == null) {
            cachedDontAnimate = new RequestOptions().dontAnimate().autoCloneOptions();
        }

        return cachedDontAnimate;
    }

    /**
     * Same lazy preset pattern; the options keep Glide from decoding into hardware bitmaps, whose
     * pixels cannot be read back or drawn on a software canvas.
     */
    @CheckResult
    @NonNull
    public static RequestOptions cachedDisallowHardwareConfig() {
        if (cachedDisallowHardwareConfig == null) {
            cachedDisallowHardwareConfig =
                    new RequestOptions().disallowHardwareConfig().autoCloneOptions();
        }
        return cachedDisallowHardwareConfig;
    }

    @CheckResult
    @NonNull
    public static RequestOptions cachedCenterInside() {
        if (cachedCenterInside == null) {
            cachedCenterInside = new RequestOptions().centerInside().autoCloneOptions();
        }
        return cachedCenterInside;
    }

    @CheckResult
    @NonNull
    public static RequestOptions cachedUseAnimationPool() {
        if (cachedUseAnimationPool == null) {
            cachedUseAnimationPool = new RequestOptions().useAnimationPool().autoCloneOptions();
        }
        return cachedUseAnimationPool;
    }

    /**
     * Unlike transform(Class, Transformation), this factory only accepts a transformation typed for Bitmap.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
        return new RequestOptions().transform(transformation);
    }

    @CheckResult
    @NonNull
    public static RequestOptions cachedOptionalCenterCrop() {
        if (cachedOptionalCenterCrop == null) {
            cachedOptionalCenterCrop = new RequestOptions().optionalCenterCrop().autoCloneOptions();
        }

        return cachedOptionalCenterCrop;
    }

    /**
     * The generic T ties the value's type to the option's declared type.
     */
    @CheckResult
    @NonNull
    public static <T> RequestOptions withOption(@NonNull com.bumptech.glide.load.Option<T> option,
                                                @NonNull T value) {
        return new RequestOptions().set(option, value);
    }

    /**
     * Sets the resource class the data is decoded into, for example Bitmap.class.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withDecodeClass(@NonNull Class<?> decodeClass) {
        return new RequestOptions().decodeClass(decodeClass);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withDecodeFormat(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        return new RequestOptions().decodeFormat(format);
    }

    /**
     * Picks the video frame at this time in microseconds; 2000000 asks for the frame at two
     * seconds.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withFrame(@IntRange(from = 0) long frameTimeMicros) {
        return new RequestOptions().frame(frameTimeMicros);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return new RequestOptions().downsample(strategy);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withEncodeQuality(@IntRange(from = 0) int quality) {
        return new RequestOptions().encodeQuality(quality);
    }

    /**
     * Reaches the same base encodeQuality as withEncodeQuality; only the range annotation differs,
     * capping this one at 100.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withQuality(@IntRange(from = 0, to = 100) int quality) {
        return new RequestOptions().quality(quality);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withCompressFormat(@NonNull Bitmap.CompressFormat format) {
        return new RequestOptions().compressFormat(format);
    }

    @CheckResult
    @NonNull
    public static RequestOptions cachedOptionalFitCenter() {
        if (cachedOptionalFitCenter == null) {
            cachedOptionalFitCenter = new RequestOptions().optionalFitCenter().autoCloneOptions();
        }

        return cachedOptionalFitCenter;
    }

    /**
     * Each instance method below forwards to a base method and casts the result. The cast relies
     * on the base returning this object or a clone of it; a clone keeps the runtime class, so the
     * result is this subclass.
     */
    @NonNull
    @CheckResult
    public final RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (RequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public final RequestOptions skipMemoryCache(boolean skipMemoryCache) {
        // Skips only the memory cache; the disk cache is still used unless diskCacheStrategy says
        // otherwise.
        return (RequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public final RequestOptions useAnimation(boolean useAnimation) {
        // Passes the flag to the base useAnimationPool; useAnimationPool() below makes the same
        // call with true.
        return (RequestOptions) super.useAnimationPool(useAnimation);
    }

    @NonNull
    @CheckResult
    public final RequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // With true, the load fails instead of fetching from the source when the resource is not
        // already cached.
        return (RequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @NonNull
    @CheckResult
    public final RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (RequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public final RequestOptions priority(@NonNull Priority priority) {
        return (RequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    public final RequestOptions placeholder(@Nullable Drawable placeholderDrawable) {
        return (RequestOptions) super.placeholder(placeholderDrawable);
    }

    @NonNull
    @CheckResult
    public final RequestOptions placeholderRes(@DrawableRes int placeholderId) {
        return (RequestOptions) super.placeholder(placeholderId);
    }

    /**
     * Shown when the model is null, in place of the error drawable.
     */
    @NonNull
    @CheckResult
    public final RequestOptions fallback(@Nullable Drawable fallbackDrawable) {
        return (RequestOptions) super.fallback(fallbackDrawable);
    }

    @NonNull
    @CheckResult
    public final RequestOptions fallbackRes(@DrawableRes int fallbackId) {
        return (RequestOptions) super.fallback(fallbackId);
    }

    @NonNull
    @CheckResult
    public final RequestOptions error(@Nullable Drawable errorDrawable) {
        return (RequestOptions) super.error(errorDrawable);
    }

    @NonNull
    @CheckResult
    public final RequestOptions errorRes(@DrawableRes int errorId) {
        return (RequestOptions) super.error(errorId);
    }

    /**
     * Theme used to resolve drawable resource ids set through placeholderRes, errorRes and
     * fallbackRes.
     */
    @NonNull
    @CheckResult
    public final RequestOptions theme(@Nullable Resources.Theme theme) {
        return (RequestOptions) super.theme(theme);
    }

    @NonNull
    @CheckResult
    public final RequestOptions useUnlimitedPool(boolean useUnlimitedPool) {
        // Forwards to useUnlimitedSourceGeneratorsPool, so source fetches run on an unbounded
        // executor rather than the fixed-size one.
        return (RequestOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedPool);
    }

    @NonNull
    @CheckResult
    public final RequestOptions overrideSize(int width, int height) {
        return (RequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    public final RequestOptions timeout(int timeoutMs) {
        return (RequestOptions) super.timeout(timeoutMs);
    }

    @NonNull
    @CheckResult
    public final RequestOptions strategy(@NonNull com.bumptech.glide.load.Key strategy) {
        return (RequestOptions) super.signature(strategy);
    }

    @CheckResult
    public final RequestOptions cloneOptions() {
        // The copy comes back unlocked and without auto-clone, so it can be changed even when this
        // instance is a cached preset.
        return (RequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    public final <T> RequestOptions set(@NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
        return (RequestOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    public final RequestOptions decodeClass(@NonNull Class<?> decodeClass) {
        return (RequestOptions) super.decode(decodeClass);
    }

    @NonNull
    @CheckResult
    public final RequestOptions compressFormat(@NonNull Bitmap.CompressFormat format) {
        // Forwards to encodeFormat: the format used when transformed bitmaps are encoded, for
        // example PNG instead of JPEG.
        return (RequestOptions) super.encodeFormat(format);
    }

    @NonNull
    @CheckResult
    public final RequestOptions quality(@IntRange(from = 0, to = 100) int quality) {
        // Same base call as encodeQuality, for values 0 to 100.
        return (RequestOptions) super.encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    public final RequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (RequestOptions) super.frame(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public final RequestOptions decodeFormat(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        // Forwards to the base format, for example DecodeFormat.PREFER_RGB_565 to halve bitmap
        // memory.
        return (RequestOptions) super.format(format);
    }

    @NonNull
    @CheckResult
    public final RequestOptions centerCrop() {
        return (RequestOptions) super.centerCrop();
    }

    @NonNull
    @CheckResult
    public final RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (RequestOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    public final RequestOptions encodeQuality(@IntRange(from = 0) int quality) {
        return (RequestOptions) super.encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    public final RequestOptions fitCenter() {
        return (RequestOptions) super.fitCenter();
    }

    @NonNull
    @CheckResult
    public final RequestOptions centerInside() {
        return (RequestOptions) super.centerInside();
    }

    @NonNull
    @CheckResult
    public final RequestOptions circleCrop() {
        return (RequestOptions) super.circleCrop();
    }

    @NonNull
    @CheckResult
    public final RequestOptions dontAnimate() {
        return (RequestOptions) super.dontAnimate();
    }

    @NonNull
    @CheckResult
    public final RequestOptions dontTransform() {
        // Clears every transformation set earlier in the chain, so it must come before any
        // transform that should survive.
        return (RequestOptions) super.dontTransform();
    }

    @NonNull
    @CheckResult
    public final RequestOptions disallowHardwareConfig() {
        return (RequestOptions) super.disallowHardwareConfig();
    }


    @NonNull
    @CheckResult
    public final RequestOptions useAnimationPool() {
        return (RequestOptions) super.useAnimationPool(true);
    }

    @NonNull
    @CheckResult
    public final RequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Marks the transformation as required; optionalTransform instead skips it for resource
        // types it cannot transform.
        return (RequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    @NonNull
    @CheckResult
    public final RequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Combined into one transformation applied in the given order; transforms(new
        // CenterCrop(), new RoundedCorners(16)) crops first, then rounds the corners.
        return (RequestOptions) super.transforms(transformations);
    }

    @NonNull
    @CheckResult
    public final RequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (RequestOptions) super.optionalTransform(transformation);
    }

    @NonNull
    @CheckResult
    public final <T> RequestOptions optionalTransform(@NonNull Class<T> transcodeClass,
                                                      @NonNull Transformation<T> transformation) {
        return (RequestOptions) super.optionalTransform(transcodeClass, transformation);
    }

    @NonNull
    @CheckResult
    public final <T> RequestOptions transform(@NonNull Class<T> transcodeClass,
                                              @NonNull Transformation<T> transformation) {
        return (RequestOptions) super.transform(transcodeClass, transformation);
    }

    @NonNull
    @CheckResult
    public final RequestOptions optionalCenterCrop() {
        return (RequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    public final RequestOptions optionalFitCenter() {
        return (RequestOptions) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult
    public final RequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // Copies onto this instance every setting that other has set explicitly, so other's values
        // win where both set one.
        return (RequestOptions) super.apply(other);
    }

    @NonNull
    public final RequestOptions lockOptions() {
        // After locking, further changes throw IllegalStateException unless auto-clone is on;
        // cloneOptions gives a changeable copy.
        return (RequestOptions) super.lock();
    }

    @NonNull
    public final RequestOptions autoCloneOptions() {
        // Enables auto-clone and locks, so each later chained call works on a copy; this is what
        // keeps the cached presets unchanged.
        return (RequestOptions) super.autoClone();
    }
}
