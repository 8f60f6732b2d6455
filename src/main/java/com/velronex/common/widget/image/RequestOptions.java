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

import com.bumptech.glide.g.g;
import com.bumptech.glide.l;
import com.bumptech.glide.load.b.i;
import com.bumptech.glide.load.d.a.n;
import com.bumptech.glide.load.m;

/**
 * Request options whose chained calls return this type. Each override of the base
 * options delegates to the matching final method, which calls the base one.
 */
public final class RequestOptions extends g implements Cloneable {

    /**
     * Shared instances for the cached* factories. Each is built on its first request and then
     * handed to every caller.
     */
    private static RequestOptions cachedDontAnimate;
    private static RequestOptions cachedDisallowHardwareConfig;
    private static RequestOptions cachedCenterInside;
    private static RequestOptions cachedUseAnimationPool;
    private static RequestOptions cachedOptionalCenterCrop;
    private static RequestOptions cachedOptionalFitCenter;

    /**
     * Each override below only forwards to the matching final method. The final methods call the
     * base method through super, never through this, so an override and its final method never
     * call each other in a loop.
     */
    @Override
    @NonNull
    @CheckResult
    public g a(@Nullable Resources.Theme theme) {
        return theme(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public g a(@NonNull g other) {
        return apply(other);
    }

    /**
     * The raw Class and m arguments reach the generic final method as an unchecked conversion.
     */
    @Override
    @NonNull
    @CheckResult
    public g a(@NonNull Class transcodeClass, @NonNull m transformation) {
        return optionalTransform(transcodeClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public g a(@NonNull m[] transformations) {
        return transforms(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public g b(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public g b(int width, int height) {
        // Many overrides share the names b, c and so on and differ only by parameter type.
        // @Override turns a mismatched signature into a compile error instead of a silent new
        // overload.
        return overrideSize(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public g b(@IntRange(from = 0) long frameTimeMicros) {
        return frame(frameTimeMicros);
    }

    @Override
    @NonNull
    @CheckResult
    public g b(@NonNull Bitmap.CompressFormat format) {
        return compressFormat(format);
    }

    @Override
    @NonNull
    @CheckResult
    public g b(@NonNull l priority) {
        return priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public g b(@NonNull i diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Written fully qualified to keep it apart from the other imported types with short names.
     */
    @Override
    @NonNull
    @CheckResult
    public g b(@NonNull com.bumptech.glide.load.b_2 format) {
        return decodeFormat(format);
    }

    @Override
    @NonNull
    @CheckResult
    public g b(@NonNull n strategy) {
        return downsample(strategy);
    }

    /**
     * Written fully qualified because the simple name g already refers to the imported base class.
     */
    @Override
    @NonNull
    @CheckResult
    public g b(@NonNull com.bumptech.glide.load.g strategy) {
        return strategy(strategy);
    }

    /**
     * Written fully qualified because i is already imported from a different package.
     */
    @Override
    @NonNull
    @CheckResult
    public g b(@NonNull com.bumptech.glide.load.i option, @NonNull Object value) {
        return option(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public g b(@NonNull m transformation) {
        return transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public g b(@NonNull Class decodeClass) {
        return decodeClass(decodeClass);
    }

    @Override
    @NonNull
    @CheckResult
    public g b(@NonNull Class transcodeClass, @NonNull m transformation) {
        return transform(transcodeClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public g b(boolean skipMemoryCache) {
        return skipMemoryCache(skipMemoryCache);
    }

    @Override
    @NonNull
    @CheckResult
    public g c(@Nullable Drawable placeholderDrawable) {
        return placeholder(placeholderDrawable);
    }

    @Override
    @NonNull
    @CheckResult
    public g c(@NonNull m transformation) {
        return optionalTransform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public g c(boolean useAnimation) {
        return useAnimation(useAnimation);
    }

    /**
     * clone() and g() both return cloneOptions(), which calls super.g(), so a clone comes back as
     * RequestOptions. This body itself never throws CloneNotSupportedException.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    @NonNull
    @CheckResult
    public g d(@Nullable Drawable fallbackDrawable) {
        return fallback(fallbackDrawable);
    }

    @Override
    @NonNull
    @CheckResult
    public g d(boolean onlyRetrieveFromCache) {
        return onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    @CheckResult
    public g e(@Nullable Drawable errorDrawable) {
        return error(errorDrawable);
    }

    @Override
    @NonNull
    @CheckResult
    public g e(boolean useUnlimitedPool) {
        return useUnlimitedPool(useUnlimitedPool);
    }

    @Override
    @NonNull
    @CheckResult
    public g f(@DrawableRes int placeholderId) {
        return placeholderRes(placeholderId);
    }

    @Override
    @CheckResult
    public g g() {
        return cloneOptions();
    }

    @Override
    @NonNull
    @CheckResult
    public g g(@DrawableRes int fallbackId) {
        return fallbackRes(fallbackId);
    }

    @Override
    @NonNull
    @CheckResult
    public g h(@DrawableRes int errorId) {
        return errorRes(errorId);
    }

    @Override
    @NonNull
    @CheckResult
    public g i(int timeoutMs) {
        return timeout(timeoutMs);
    }

    @Override
    @NonNull
    @CheckResult
    public g j(@IntRange(from = 0, to = 100) int quality) {
        return quality(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public g k() {
        return centerCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public g k(@IntRange(from = 0) int quality) {
        return encodeQuality(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public g l() {
        return fitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public g m() {
        return centerInside();
    }

    @Override
    @NonNull
    @CheckResult
    public g n() {
        return circleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public g o() {
        return dontAnimate();
    }

    @Override
    @NonNull
    @CheckResult
    public g p() {
        return dontTransform();
    }

    @Override
    @NonNull
    @CheckResult
    public g q() {
        return disallowHardwareConfig();
    }

    @Override
    @NonNull
    @CheckResult
    public g r() {
        return noAnimation();
    }

    @Override
    @NonNull
    @CheckResult
    public g s() {
        return useAnimationPool();
    }

    @Override
    @NonNull
    @CheckResult
    public g t() {
        return optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public g u() {
        return optionalFitCenter();
    }

    @Override
    @NonNull
    public g v() {
        return lockOptions();
    }

    @Override
    @NonNull
    public g w() {
        return autoCloneOptions();
    }

    /**
     * The with* factories always start from a new RequestOptions, so each call returns a separate
     * instance. The cached* factories return one shared object instead.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withSizeMultiplier(@FloatRange(from = 0.0, to = 1.0)
                                                            float sizeMultiplier) {
        return new RequestOptions().sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withDiskCacheStrategy(@NonNull i diskCacheStrategy) {
        return new RequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withPriority(@NonNull l priority) {
        return new RequestOptions().priority(priority);
    }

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

    @CheckResult
    @NonNull
    public static RequestOptions withOverrideSize(@IntRange(from = 0) int width,
                                                  @IntRange(from = 0) int height) {
        return new RequestOptions().overrideSize(width, height);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withTimeout(@IntRange(from = 0) int timeoutMs) {
        return new RequestOptions().timeout(timeoutMs);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withStrategy(@NonNull com.bumptech.glide.load.g strategy) {
        return new RequestOptions().strategy(strategy);
    }

    /**
     * Created on the first call and the same object returned afterwards. It passes through
     * autoCloneOptions before being shared.
     */
    @CheckResult
    @NonNull
    public static RequestOptions cachedDontAnimate() {
        if (cachedDontAnimate == null) {
            cachedDontAnimate = new RequestOptions().dontAnimate().autoCloneOptions();
        }

        return cachedDontAnimate;
    }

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
     * Unlike transform(Class, m), this factory only accepts a transformation typed for Bitmap.
     */
    @CheckResult
    @NonNull
    public static RequestOptions withTransform(@NonNull m<Bitmap> transformation) {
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
     * The type parameter ties the value to the option's type at compile time.
     */
    @CheckResult
    @NonNull
    public static <T> RequestOptions withOption(@NonNull com.bumptech.glide.load.i<T> option,
                                                @NonNull T value) {
        return new RequestOptions().option(option, value);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withDecodeClass(@NonNull Class<?> decodeClass) {
        return new RequestOptions().decodeClass(decodeClass);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withDecodeFormat(@NonNull com.bumptech.glide.load.b_2 format) {
        return new RequestOptions().decodeFormat(format);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withFrame(@IntRange(from = 0) long frameTimeMicros) {
        return new RequestOptions().frame(frameTimeMicros);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withDownsample(@NonNull n strategy) {
        return new RequestOptions().downsample(strategy);
    }

    @CheckResult
    @NonNull
    public static RequestOptions withEncodeQuality(@IntRange(from = 0) int quality) {
        return new RequestOptions().encodeQuality(quality);
    }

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

    @NonNull
    @CheckResult
    public final RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The cast needs the base method to return a RequestOptions, normally this object. Any
        // other type throws ClassCastException. The same holds for every final method below.
        return (RequestOptions) super.b(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public final RequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (RequestOptions) super.b(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public final RequestOptions useAnimation(boolean useAnimation) {
        return (RequestOptions) super.c(useAnimation);
    }

    @NonNull
    @CheckResult
    public final RequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (RequestOptions) super.d(onlyRetrieveFromCache);
    }

    @NonNull
    @CheckResult
    public final RequestOptions diskCacheStrategy(@NonNull i diskCacheStrategy) {
        return (RequestOptions) super.b(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public final RequestOptions priority(@NonNull l priority) {
        return (RequestOptions) super.b(priority);
    }

    @NonNull
    @CheckResult
    public final RequestOptions placeholder(@Nullable Drawable placeholderDrawable) {
        return (RequestOptions) super.c(placeholderDrawable);
    }

    @NonNull
    @CheckResult
    public final RequestOptions placeholderRes(@DrawableRes int placeholderId) {
        return (RequestOptions) super.f(placeholderId);
    }

    @NonNull
    @CheckResult
    public final RequestOptions fallback(@Nullable Drawable fallbackDrawable) {
        return (RequestOptions) super.d(fallbackDrawable);
    }

    @NonNull
    @CheckResult
    public final RequestOptions fallbackRes(@DrawableRes int fallbackId) {
        return (RequestOptions) super.g(fallbackId);
    }

    @NonNull
    @CheckResult
    public final RequestOptions error(@Nullable Drawable errorDrawable) {
        return (RequestOptions) super.e(errorDrawable);
    }

    @NonNull
    @CheckResult
    public final RequestOptions errorRes(@DrawableRes int errorId) {
        return (RequestOptions) super.h(errorId);
    }

    @NonNull
    @CheckResult
    public final RequestOptions theme(@Nullable Resources.Theme theme) {
        return (RequestOptions) super.a(theme);
    }

    @NonNull
    @CheckResult
    public final RequestOptions useUnlimitedPool(boolean useUnlimitedPool) {
        return (RequestOptions) super.e(useUnlimitedPool);
    }

    @NonNull
    @CheckResult
    public final RequestOptions overrideSize(int width, int height) {
        return (RequestOptions) super.b(width, height);
    }

    @NonNull
    @CheckResult
    public final RequestOptions timeout(int timeoutMs) {
        return (RequestOptions) super.i(timeoutMs);
    }

    @NonNull
    @CheckResult
    public final RequestOptions strategy(@NonNull com.bumptech.glide.load.g strategy) {
        return (RequestOptions) super.b(strategy);
    }

    @CheckResult
    public final RequestOptions cloneOptions() {
        return (RequestOptions) super.g();
    }

    @NonNull
    @CheckResult
    public final <T> RequestOptions option(@NonNull com.bumptech.glide.load.i<T> option, @NonNull T value) {
        return (RequestOptions) super.b(option, value);
    }

    @NonNull
    @CheckResult
    public final RequestOptions decodeClass(@NonNull Class<?> decodeClass) {
        return (RequestOptions) super.b(decodeClass);
    }

    @NonNull
    @CheckResult
    public final RequestOptions compressFormat(@NonNull Bitmap.CompressFormat format) {
        return (RequestOptions) super.b(format);
    }

    @NonNull
    @CheckResult
    public final RequestOptions quality(@IntRange(from = 0, to = 100) int quality) {
        // Annotated 0 to 100. encodeQuality only requires a non-negative value.
        return (RequestOptions) super.j(quality);
    }

    @NonNull
    @CheckResult
    public final RequestOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (RequestOptions) super.b(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public final RequestOptions decodeFormat(@NonNull com.bumptech.glide.load.b_2 format) {
        return (RequestOptions) super.b(format);
    }

    @NonNull
    @CheckResult
    public final RequestOptions centerCrop() {
        return (RequestOptions) super.k();
    }

    @NonNull
    @CheckResult
    public final RequestOptions downsample(@NonNull n strategy) {
        return (RequestOptions) super.b(strategy);
    }

    @NonNull
    @CheckResult
    public final RequestOptions encodeQuality(@IntRange(from = 0) int quality) {
        return (RequestOptions) super.k(quality);
    }

    @NonNull
    @CheckResult
    public final RequestOptions fitCenter() {
        return (RequestOptions) super.l();
    }

    @NonNull
    @CheckResult
    public final RequestOptions centerInside() {
        return (RequestOptions) super.m();
    }

    @NonNull
    @CheckResult
    public final RequestOptions circleCrop() {
        return (RequestOptions) super.n();
    }

    @NonNull
    @CheckResult
    public final RequestOptions dontAnimate() {
        return (RequestOptions) super.o();
    }

    @NonNull
    @CheckResult
    public final RequestOptions dontTransform() {
        return (RequestOptions) super.p();
    }

    @NonNull
    @CheckResult
    public final RequestOptions disallowHardwareConfig() {
        return (RequestOptions) super.q();
    }

    @NonNull
    @CheckResult
    public final RequestOptions noAnimation() {
        return (RequestOptions) super.r();
    }

    @NonNull
    @CheckResult
    public final RequestOptions useAnimationPool() {
        return (RequestOptions) super.s();
    }

    @NonNull
    @CheckResult
    public final RequestOptions transform(@NonNull m<Bitmap> transformation) {
        return (RequestOptions) super.b(transformation);
    }

    @SafeVarargs
    @NonNull
    @CheckResult
    public final RequestOptions transforms(@NonNull m<Bitmap>... transformations) {
        return (RequestOptions) super.a(transformations);
    }

    @NonNull
    @CheckResult
    public final RequestOptions optionalTransform(@NonNull m<Bitmap> transformation) {
        return (RequestOptions) super.c(transformation);
    }

    @NonNull
    @CheckResult
    public final <T> RequestOptions optionalTransform(@NonNull Class<T> transcodeClass,
                                                      @NonNull m<T> transformation) {
        return (RequestOptions) super.a(transcodeClass, transformation);
    }

    @NonNull
    @CheckResult
    public final <T> RequestOptions transform(@NonNull Class<T> transcodeClass,
                                              @NonNull m<T> transformation) {
        return (RequestOptions) super.b(transcodeClass, transformation);
    }

    @NonNull
    @CheckResult
    public final RequestOptions optionalCenterCrop() {
        return (RequestOptions) super.t();
    }

    @NonNull
    @CheckResult
    public final RequestOptions optionalFitCenter() {
        return (RequestOptions) super.u();
    }

    @NonNull
    @CheckResult
    public final RequestOptions apply(@NonNull g other) {
        return (RequestOptions) super.a(other);
    }

    @NonNull
    public final RequestOptions lockOptions() {
        return (RequestOptions) super.v();
    }

    @NonNull
    public final RequestOptions autoCloneOptions() {
        return (RequestOptions) super.w();
    }
}
