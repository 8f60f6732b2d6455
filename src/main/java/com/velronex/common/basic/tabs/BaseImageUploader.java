/*
 * Subclasses supply doUpload, which reads localPaths and can pass the returned URLs to
 * deliverResult. uploadFiles fills localPaths either straight from the given paths or from the
 * compressor's results, then calls doUpload, so localPaths is only meaningful from that call on.
 * An optional listener may take over compression errors; the rest are printed.
 */
package com.velronex.common.basic.tabs;

import android.app.Activity;

import com.velronex.common.compress.CompressCallback;
import com.velronex.common.compress.CompressResult;
import com.velronex.common.compress.ImageCompress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uploads picked images: compresses them first (unless in direct mode), hands the paths to
 * doUpload, and passes each URL the upload returns to the result listener.
 */
public abstract class BaseImageUploader {

    protected Activity activity;
    /**
     * The local paths doUpload sends.
     */
    protected List<String> localPaths;
    /**
     * May stay null; when set, its handleError decides whether a compression error is printed.
     */
    protected UploadListener listener;
    /**
     * false by default, so the single-argument constructor compresses first.
     */
    private boolean directMode;
    private UploadResultListener resultListener;

    public BaseImageUploader(Activity activity) {
        this.activity = activity;
    }

    public BaseImageUploader(Activity activity, boolean directMode) {
        this.activity = activity;
        this.directMode = directMode;
    }

    /**
     * Lets a caller take over error and cancel handling; true means handled.
     */
    public interface UploadListener {
        boolean handleError(Throwable error);

        boolean handleCancel();
    }

    public interface UploadResultListener {
        void onPath(String url);
    }

    public BaseImageUploader setDirectMode(boolean directMode) {
        this.directMode = directMode;
        return this;
    }

    public BaseImageUploader setResultListener(UploadResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public void uploadFiles(String[] paths) {
        if (directMode) {
            // Copied into a new ArrayList so doUpload can change the list without touching the
            // caller's array.
            localPaths = new ArrayList<>(Arrays.asList(paths));
            doUpload();
            return;
        }
        ImageCompress.compress(activity, Arrays.asList(paths), new CompressCallback() {
            @Override
            public void onError(Throwable e) {
                // A listener returning true suppresses the stack trace, while no listener or false
                // prints it; in both cases no upload follows.
                if (listener == null || !listener.handleError(e)) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(List<CompressResult> results) {
                // A fresh list keeps paths from an earlier call out; the order follows the
                // compressor's results.
                localPaths = new ArrayList<>();
                for (CompressResult result : results) {
                    localPaths.add(result.getPath());
                }
                doUpload();
            }
        });
    }

    protected abstract void doUpload();

    protected void deliverResult(List<String> uploaded) {
        // Without a result listener the URLs are dropped; with one, onPath runs once per URL in
        // list order, so three URLs mean three calls.
        if (resultListener != null) {
            for (String url : uploaded) {
                resultListener.onPath(url);
            }
        }
    }
}
