/*
 * Writes two small JPEGs that share the name IMG_1.jpg into the DCIM and Download folders under
 * the app's files directory. It compresses both in one ImageCompress batch and waits for the
 * callback. It then requires two results whose output paths differ and are both real files.
 */
package com.velronex.common.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.syroren.cn.TestBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Compressing a batch of pictures before upload. */
@RunWith(RobolectricTestRunner.class)
public class ImageCompressTest {

    @Test
    public void picturesOfOneNameFromTwoFoldersEachKeepTheirOwnResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> paths = new ArrayList<>();
        for (String folder : new String[]{"DCIM", "Download"}) {
            // The file name is the same in both folders, so the test is met only if the outputs
            // are told apart by more than the bare name.
            File file = new File(activity.getFilesDir(), folder + "/IMG_1.jpg");
            // The folder must exist before FileOutputStream can create the file in it.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // A blank 40x30 bitmap saved as JPEG at quality 90 is enough to give the
                // compressor a valid image.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        // The callback may run on another thread, so the result goes into an AtomicReference that
        // the wait loop reads.
        AtomicReference<List<CompressResult>> results = new AtomicReference<>();
        ImageCompress.compress(activity, paths, new CompressCallback() {
            @Override
            public void onError(Throwable e) {
                // Any error from the batch becomes an AssertionError rather than a silently
                // missing result.
                throw new AssertionError(e);
            }

            @Override
            public void onSuccess(List<CompressResult> list) {
                results.set(list);
            }
        });
        TestBackend.idleUntil(() -> results.get() != null);

        assertEquals(2, results.get().size());
        assertNotEquals(results.get().get(0).getPath(), results.get().get(1).getPath());
        assertTrue(new File(results.get().get(0).getPath()).isFile());
        assertTrue(new File(results.get().get(1).getPath()).isFile());
    }
}
