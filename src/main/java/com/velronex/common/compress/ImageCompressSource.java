package com.velronex.common.compress;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

/**
 * Emits, in order: onStart(), then for each path a CompressProgress followed by that file's result, then
 * onCompleted().
 */
public class ImageCompressSource implements Observable.OnSubscribe<CompressResult> {
    private List<String> paths;

    private List<Integer> degrees;

    public ImageCompressSource(List<String> paths) {
        this(paths, null);
    }

    public ImageCompressSource(List<String> paths, List<Integer> degrees) {
        this.paths = paths;
        this.degrees = degrees;
    }

    @Override
    public void call(Subscriber<? super CompressResult> subscriber) {
        if (paths == null) {
            subscriber.onError(new NullPointerException("source is null"));
            return;
        }
        // CompressSubscriber creates its dialog and results list in onStart(), so onStart() must come before
        // the first item.
        subscriber.onStart();
        CompressResult result;
        for (int i = 0, size = paths.size(); i < size; i++) {
            //发送进度结果
            subscriber.onNext(new CompressResult.CompressProgress(i, size));
            // A missing or null entry in degrees means no extra rotation.
            int degree = 0;
            if (null != degrees && i < degrees.size()) {
                Integer listedDegree = degrees.get(i);
                if (listedDegree != null) {
                    degree = listedDegree;
                }
            }
            result = BitmapCompressor.compressFile(paths.get(i), degree);
            // A failed file is passed to onError as an exception, not as a null value.
            if (result == null) {
                subscriber.onError(new NullPointerException("compress failed,result is null"));
            } else {
                subscriber.onNext(result);
            }
        }
        subscriber.onCompleted();
    }
}
