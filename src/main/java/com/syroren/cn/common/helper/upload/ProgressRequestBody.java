package com.syroren.cn.common.helper.upload;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.af;

import b.d_2;
import b.h;
import b.p;

import java.io.File;
import java.io.IOException;

import okhttp3.ad;
import okhttp3.x;

public class ProgressRequestBody extends ad {

    public static final int WHAT_PROGRESS = 1;

    private ad requestBody;
    private Handler handler;
    private d_2 bufferedSink;

    public ProgressRequestBody(@af File file, @af Handler handler) {
        // Wraps the file in a multipart/form-data body whose length is the file size.
        this.requestBody = ad.a(x.b("multipart/form-data"), file);
        this.handler = handler;
    }

    public ProgressRequestBody(@af ad requestBody, @af Handler handler) {
        this.requestBody = requestBody;
        this.handler = handler;
    }

    @Override
    public x a() {
        return requestBody.a();
    }

    @Override
    public long b() throws IOException {
        return requestBody.b();
    }

    @Override
    public void a(d_2 sink) throws IOException {
        // The counting sink is created once and reused on later writes.
        if (bufferedSink == null) {
            bufferedSink = p.a(wrapSink(sink));
        }
        requestBody.a(bufferedSink);
        // Flushes so bytes held in the buffer reach the counting sink before returning.
        bufferedSink.flush();
    }

    // Reports the progress after every chunk written to the sink
    private b.x wrapSink(b.x sink) {
        return new h(sink) {
            long bytesWritten = 0;
            long contentLength = 0;

            @Override
            public void a_(b.c_2 buffer, long byteCount) throws IOException {
                super.a_(buffer, byteCount);
                // The length is fetched on the first chunk only; isFinish is true once the bytes
                // written equal it.
                if (contentLength == 0) {
                    contentLength = ProgressRequestBody.this.b();
                }
                bytesWritten += byteCount;
                updateProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        };
    }

    private void updateProgress(long uploadedBytes, long totalBytes, boolean isFinish) {
        // Percent is (earlier bodies + this body so far) * 100 / total. For example, total 2000
        // with 500 written gives 25. A total of zero throws ArithmeticException.
        int progress = (int) ((ImageUploader.uploadedBytes + uploadedBytes) * 100 / ImageUploader.totalBytes);
        Message message = Message.obtain();
        message.what = WHAT_PROGRESS;
        message.arg1 = progress;
        handler.sendMessage(message);
        // Adds this body's full length so the next body's percent starts after it. For example,
        // after 1000 of 2000, a second file starts at 50%.
        if (isFinish) {
            ImageUploader.uploadedBytes += totalBytes;
        }
    }
}
