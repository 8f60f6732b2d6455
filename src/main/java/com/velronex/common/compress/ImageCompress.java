/*
 * Starts a batch compression of image files and reports the outcome on the main thread. The
 * builder collects the context, the paths, an optional list of rotation degrees matched to paths
 * by index, and the callback. start turns them into an ImageCompressSource run on the io
 * scheduler, whose items are observed on the Android main thread by a CompressSubscriber that
 * drives the progress dialog and calls the callback.
 */
package com.velronex.common.compress;

import android.content.Context;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class ImageCompress {
    private List<String> paths;
    private List<Integer> degrees;
    private Context context;
    private CompressCallback callback;

    /**
     * The builder's lists are kept by reference, not copied.
     */
    public ImageCompress(Builder builder) {
        context = builder.context;
        paths = builder.paths;
        degrees = builder.degrees;
        callback = builder.callback;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Passes null degrees, so each file uses degree 0.
     */
    public static void compress(Context context, List<String> paths, CompressCallback callback) {
        compress(context, paths, null, callback);
    }

    public static void compress(Context context, List<String> paths, List<Integer> degrees, CompressCallback callback) {
        newBuilder(context)
                .setPaths(paths)
                .setDegrees(degrees)
                .setCallback(callback)
                .start();
    }

    /**
     * Each call subscribes again and compresses every path from the start.
     */
    public void start() {
        Observable.create(new ImageCompressSource(paths, degrees))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CompressSubscriber(context, callback));
    }

    public static class Builder {
        private List<String> paths;
        private List<Integer> degrees;
        private Context context;
        private CompressCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        private ImageCompress build() {
            return new ImageCompress(this);
        }

        public Builder setPaths(List<String> paths) {
            this.paths = paths;
            return this;
        }

        /**
         * Creates the list on first use; after setPaths it appends into the list the caller
         * passed.
         */
        public Builder addPath(String path) {
            if (paths == null) {
                paths = new ArrayList<>();
            }
            paths.add(path);
            return this;
        }

        public Builder setDegrees(List<Integer> degrees) {
            this.degrees = degrees;
            return this;
        }

        public Builder setCallback(CompressCallback callback) {
            this.callback = callback;
            return this;
        }

        public void start() {
            build().start();
        }
    }
}
