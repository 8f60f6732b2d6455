/*
 * Logs in to the local test backend and uploads one 200,000-byte file through ImageUploader. It
 * then downloads the returned URL, checks the bytes match, and checks that the dialog's progress
 * bar reached 100. The listener stores the URL list on success and fails the test on error, and
 * the test idles the main looper until the list arrives. findBar walks the dialog's view tree
 * depth first to find a ProgressBar.
 */
package com.syroren.cn.common.helper.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ProgressBar;

import com.syroren.cn.TestBackend;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Avatar upload: the file reaches the stand-in, comes back as a URL serving it, and the dialog shows progress. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    @Test
    public void uploadReturnsAUrlServingTheFileAndReportsProgress() throws Exception {
        // use() comes before login so the login call goes to the test backend, and login stores
        // the user before the upload starts.
        TestBackend.use();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestBackend.login();

        // A fixed 200,000-byte payload, compared byte for byte with what the returned URL serves.
        byte[] bytes = new byte[200_000];
        Arrays.fill(bytes, (byte) 7);
        File file = new File(activity.getCacheDir(), "cropped.jpg");
        Files.write(file.toPath(), bytes);
        final AtomicReference<List<String>> urls = new AtomicReference<>();
        ImageUploader.upload(activity, Arrays.asList(file.getPath()), new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> result) {
                urls.set(result);
            }

            @Override
            public void onError(Throwable error, String message) {
                // Any upload error fails the test with the listener's message and cause.
                throw new AssertionError(message, error);
            }

            @Override
            public void onCancel() {
            }
        });
        TestBackend.idleUntil(() -> urls.get() != null);

        // The stored name returned by the backend ends with a dash and the original file name.
        assertTrue(urls.get().get(0).endsWith("-cropped.jpg"));
        try (InputStream in = new URL(urls.get().get(0)).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // The latest dialog is taken to be the upload's progress dialog; its bar must show 100
        // once the upload is done.
        ProgressBar bar = findBar(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(100, bar.getProgress());
    }

    private static ProgressBar findBar(android.view.View view) {
        // The search is depth first in child order, so the first ProgressBar met is returned, and
        // null if there is none.
        if (view instanceof ProgressBar) return (ProgressBar) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ProgressBar bar = findBar(group.getChildAt(i));
                if (bar != null) return bar;
            }
        }
        return null;
    }
}
