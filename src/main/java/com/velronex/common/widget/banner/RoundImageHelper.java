/*
 * Draws an ImageView's bitmap clipped to a rounded rectangle or a circle, with an optional stroked
 * border. The constructor reads corner_radius from the AdRoundImageView styleable attributes.
 * drawRounded converts the drawable to a bitmap, builds a clipped copy the size of the view, draws
 * it at the canvas origin and returns true. It returns false whenever it draws nothing, so the
 * caller can tell whether drawing took place. One Paint is reset and reused for every step.
 */
package com.velronex.common.widget.banner;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velronex.common.R;

/**
 * Helper for AdRoundImageView
 *
 */

public class RoundImageHelper {
    /**
     * Border stroke settings; a borderColor of 0 means no border is drawn.
     */
    private float borderWidth;
    private int borderColor;
    private int cornerRadius;
    /**
     * Selects CORNER_MODE or CIRCLE_MODE; at its default of 0 it means CORNER_MODE.
     */
    private int shapeMode;
    private ImageView imageView;
    private Paint paint;

    private static final int CORNER_MODE = 0;
    private static final int CIRCLE_MODE = 1;

    public RoundImageHelper(Context context, ImageView imageView, AttributeSet attrs, int defStyle) {
        this.imageView = imageView;
        paint = new Paint();

        // Without attributes, cornerRadius stays 0.
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attrs,
                    R.styleable.AdRoundImageView, defStyle, 0);
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.AdRoundImageView_corner_radius, 0);
            typedArray.recycle();
        }
    }

    public boolean drawRounded(Canvas canvas, Drawable drawable) {
        // Corner mode with radius 0 has nothing to round, so this returns false before any bitmap
        // work.
        if (shapeMode == CORNER_MODE && cornerRadius == 0) {
            return false;
        }

        if (drawable == null)
            return false;

        // Only a BitmapDrawable yields a bitmap; any other drawable type makes drawRounded return
        // false.
        Bitmap bitmap = toBitmap(drawable);

        if (bitmap == null)
            return false;

        Bitmap rounded = null;

        if (shapeMode == CORNER_MODE) {
            rounded = toRoundedBitmap(bitmap, cornerRadius);
        } else if (shapeMode == CIRCLE_MODE) {
            rounded = toCircleBitmap(bitmap);
        }

        if (rounded != null) {
            paint.reset();
            canvas.drawBitmap(rounded, 0, 0, paint);
            return true;
        } else {
            return false;
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else
            return null;
    }

    private Bitmap toCircleBitmap(Bitmap bitmap) {
        paint.reset();
        paint.setAntiAlias(true);
        // The circle fits the shorter side of the view: a 200x120 view gives a 120x120 output. The
        // view must already be laid out, since a zero size makes createBitmap throw.
        int length = Math.min(imageView.getWidth(), imageView.getHeight());
        Bitmap output = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(length / 2, length / 2, length / 2, paint);
        // SRC_IN keeps bitmap pixels only where the circle was painted, so the circle acts as a
        // mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        RectF rectF = new RectF(0, 0, length, length);
        // The source is the top-left square of the bitmap's shorter side: a 300x200 bitmap uses
        // (0,0,200,200), scaled into the output square.
        int widthAndHeight = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Rect source = new Rect(0, 0, widthAndHeight, widthAndHeight);
        canvas.drawBitmap(bitmap, source, rectF, paint);

        if (borderColor != 0) {
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            // A stroke is centered on its path, so the radius is reduced by half the stroke width
            // to keep the whole border inside the bitmap.
            canvas.drawCircle(length / 2, length / 2, length / 2 - borderWidth / 2, paint);
        }

        return output;
    }

    private Bitmap toRoundedBitmap(Bitmap bitmap, int cornerRadius) {
        paint.reset();
        paint.setAntiAlias(true);

        // The output matches the view's size and the whole source bitmap is stretched into it, so
        // its aspect ratio follows the view.
        Bitmap outBmp = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outBmp);
        RectF rectF = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect source = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, source, rectF, paint);

        if (borderColor != 0) {
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            // Inset by half the stroke width on each side, for the same reason as the circle
            // border.
            RectF border = new RectF(borderWidth / 2, borderWidth / 2, imageView.getWidth() - borderWidth / 2, imageView.getHeight() - borderWidth / 2);
            canvas.drawRoundRect(border, cornerRadius, cornerRadius, paint);
        }

        return outBmp;
    }
}
