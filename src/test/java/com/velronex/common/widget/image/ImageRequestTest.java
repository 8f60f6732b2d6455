/*
 * Checks under Robolectric that a drawable resource, loaded with circle crop, a corner radius and
 * a 40 by 40 size, ends up in the view as a bitmap.
 */
package com.velronex.common.widget.image;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.velronex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {

    @Test
    public void loadsARoundedResourceIntoItsView() throws Exception {
        // Resets Glide's shared instance so that state left by another test cannot carry over.
        com.bumptech.glide.Glide.tearDown();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        new ImageRequest(activity, view, R.drawable.ic_empty).setCircleCrop(true).setCornerRadius(10)
                .setOverrideSize(40, 40).load();
        // Decoding runs off the main thread, so the loop sleeps and idles the main looper up to 50
        // times, about one second in all.
        for (int i = 0; i < 50 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The placeholder is a shape; the cropped image arrives as a bitmap.
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }
}
