/*
 * Wraps a RequestBody so that upload progress can be reported while OkHttp writes it. Content type
 * and length come from the wrapped body. writeTo puts a byte-counting sink between OkHttp's sink
 * and the wrapped body. After each chunk, a percentage based on ImageUploader's static counters is
 * posted to the Handler. When a body finishes, its length is added to uploadedBytes, so a later
 * body's percentage continues from that base.
 */
package com.syroren.cn.common.helper.upload;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {

    public static final int WHAT_PROGRESS = 1;

    private RequestBody requestBody;
    private Handler handler;
    private BufferedSink bufferedSink;

    public ProgressRequestBody(@NonNull File file, @NonNull Handler handler) {
        // Builds the delegate body from the file with the multipart/form-data media type.
        this.requestBody = RequestBody.create(MediaType.get("multipart/form-data"), file);
        this.handler = handler;
    }

    public ProgressRequestBody(@NonNull RequestBody requestBody, @NonNull Handler handler) {
        this.requestBody = requestBody;
        this.handler = handler;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink wraps the sink of each write, so a retried request writes to its own.
        bufferedSink = Okio.buffer(wrapSink(sink));
        requestBody.writeTo(bufferedSink);
        // Without this flush, bytes held in the buffer would reach neither the counting sink nor
        // the real sink.
        bufferedSink.flush();
    }

    // Reports the progress after every chunk written to the sink
    private okio.Sink wrapSink(okio.Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0;
            long contentLength = 0;

            @Override
            public void write(okio.Buffer buffer, long byteCount) throws IOException {
                super.write(buffer, byteCount);
                // The length is read lazily on the first write and then cached. A body of unknown
                // length (-1) never equals bytesWritten, so isFinish stays false.
                if (contentLength == 0) {
                    contentLength = ProgressRequestBody.this.contentLength();
                }
                bytesWritten += byteCount;
                updateProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        };
    }

    private void updateProgress(long bytesWritten, long contentLength, boolean isFinish) {
        // The byte count is multiplied before dividing so that long arithmetic keeps precision.
        // For example, 0 already uploaded, 50000 written and a 200000 total gives 5000000 / 200000
        // = 25.
        int progress = (int) ((ImageUploader.uploadedBytes + bytesWritten) * 100 / ImageUploader.totalBytes);
        // Message.obtain takes a message from the system pool.
        Message message = Message.obtain();
        message.what = WHAT_PROGRESS;
        message.arg1 = progress;
        handler.sendMessage(message);
        if (isFinish) {
            ImageUploader.uploadedBytes += contentLength;
        }
    }
}
