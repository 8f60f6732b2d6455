package com.velronex.common.compress;

import d.g_2;
import d.n;

import java.util.List;

/**
 * Emits, in order: d(), then for each path a CompressProgress followed by that file's result, then
 * e().
 */
public class ImageCompressSource implements g_2.a_2<CompressResult> {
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
    public void a(n<? super CompressResult> subscriber) {
        if (paths == null) {
            subscriber.b(new NullPointerException("source is null"));
        }
        // CompressSubscriber creates its dialog and results list in d(), so d() must come before
        // the first item.
        subscriber.d();
        CompressResult result;
        for (int i = 0, size = paths.size(); i < size; i++) {
            //发送进度结果
            subscriber.b(new CompressResult.CompressProgress(i, size));
            // A missing or null entry in degrees means no extra rotation.
            int degree = 0;
            if (null != degrees && i < degrees.size()) {
                Integer temp = degrees.get(i);
                if (temp != null) {
                    degree = temp;
                }
            }
            result = BitmapCompressor.compressFile(paths.get(i), degree);
            // A failed file is passed to b as an exception, not as a null value.
            if (result == null) {
                subscriber.b(new NullPointerException("compress failed,result is null"));
            } else {
                subscriber.b(result);
            }
        }
        subscriber.e();
    }
}
