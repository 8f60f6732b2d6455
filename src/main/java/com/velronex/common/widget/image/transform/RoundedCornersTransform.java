/*
 * A Glide BitmapTransformation that paints the input through a BitmapShader into a same-size
 * pooled bitmap, keeping only a rounded rectangle inset by margin; TOP keeps the bottom corners
 * square. equals, hashCode and updateDiskCacheKey all derive from radius, margin and cornerType,
 * so Glide caches two instances with equal values as one transformation.
 */
package com.velronex.common.widget.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners named by cornerType with the given radius, inset by margin on every side.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP
    }

    private static final String ID = "com.velronex.common.widget.image.transform.RoundedCornersTransform";

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransform(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the input's size. pool.get hands back a cleared bitmap, so pixels
        // outside the drawn shapes stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP, any shape drawn with this paint shows the source pixels at the same
        // coordinates, so each shape copies that part of the image.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // A plain strip over the bottom radius rows refills the two rounded bottom corners.
        // Math.max keeps its top from rising above margin when the radius is large. With height
        // 100, margin 0 and radius 16, it covers rows 84 to 100.
        if (cornerType == CornerType.TOP) {
            // Square off the bottom corners again.
            canvas.drawRect(new RectF(margin, Math.max(margin, bottom - radius), right, bottom), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform
                && ((RoundedCornersTransform) o).radius == radius
                && ((RoundedCornersTransform) o).margin == margin
                && ((RoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // For example, radius 8, margin 2 and TOP give ID.hashCode() + 80000 + 2000 + 10.
        return ID.hashCode() + radius * 10000 + margin * 1000 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius, margin and the enum name are joined into text, such as ID + "82TOP", so the key
        // changes whenever equals would differ.
        messageDigest.update((ID + radius + margin + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
