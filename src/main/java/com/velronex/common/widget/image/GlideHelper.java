/*
 * Static gateway to Glide's process-wide singleton: it exposes the photo cache directories, the
 * singleton itself, hooks that install or tear it down, and request managers from Glide.with for
 * each kind of lifecycle owner. The class keeps no state of its own. Any change made through
 * initGlide or tearDown is seen by every later getGlide and getRequestManager call.
 */
package com.velronex.common.widget.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {
    private GlideHelper() {
        //empty
    }

    /**
     * Returns Glide's disk cache directory, or {@code null}.
     *
     * @see Glide#getPhotoCacheDir(Context)
     */
    @Nullable
    public static File getImageCacheDir(@NonNull Context context) {
        // Looks up the default photo cache subdirectory under the app's cache directory; Glide
        // returns null when no cache directory exists, so callers must check.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Returns Glide's disk cache directory with the given name, or {@code null}.
     *
     * @see Glide#getPhotoCacheDir(Context, String)
     */
    @Nullable
    public static File getImageCacheDir(@NonNull Context context, @NonNull String directoryName) {
        // Same lookup with a caller-chosen subdirectory name, which keeps separate image caches
        // apart on disk.
        return Glide.getPhotoCacheDir(context, directoryName);
    }

    /**
     * @see Glide#get(Context)
     */
    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        // Glide.get builds the singleton on its first call and returns that same instance
        // afterwards.
        return Glide.get(context);
    }

    /**
     * @see Glide#init(Glide)
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(Glide glide) {
        // Installs the given instance as the singleton, so later getGlide and getRequestManager
        // calls use it.
        Glide.init(glide);
    }

    /**
     * @see Glide#init(Context, GlideBuilder)
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    /**
     * @see Glide#tearDown()
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Drops the singleton so the next getGlide call builds a fresh one, letting each test
        // start from a clean state.
        Glide.tearDown();
    }

    /**
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests getRequestManager(@NonNull Context context) {
        // Each getRequestManager cast holds only if Glide.with returns a GlideRequests.
        // Otherwise it throws ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * @see Glide#with(Activity)
     */
    @NonNull
    public static GlideRequests getRequestManager(@NonNull Activity activity) {
        // Requests made through this manager follow the activity's lifecycle.
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(FragmentActivity)
     */
    @NonNull
    public static GlideRequests getRequestManager(@NonNull FragmentActivity fragmentActivity) {
        return (GlideRequests) Glide.with(fragmentActivity);
    }

    /**
     * @see Glide#with(Fragment)
     */
    @NonNull
    public static GlideRequests getRequestManager(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(android.app.Fragment)
     */
    @Deprecated
    @NonNull
    public static GlideRequests getRequestManager(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(View)
     */
    @NonNull
    public static GlideRequests getRequestManager(@NonNull View view) {
        // Glide.with(View) looks for the fragment or activity hosting the view and scopes requests
        // to that owner.
        return (GlideRequests) Glide.with(view);
    }
}
