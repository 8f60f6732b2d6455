/*
 * Checks that BitmapUtils.cropAndScale returns exactly the asked 240x120 size when the source, at
 * 256x2048, is far taller in shape than the 2:1 target.
 */
package com.velronex.common.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bitmap helpers of the image library. */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void cropAndScaleOfATallPictureGivesTheAskedWidthAndHeight() {
        Bitmap out = BitmapUtils.cropAndScale(Bitmap.createBitmap(256, 2048, Bitmap.Config.ARGB_8888), 240, 120);
        assertEquals(240, out.getWidth());
        assertEquals(120, out.getHeight());
    }
}
