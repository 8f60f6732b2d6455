/*
 * Draws one Drawable stretched over the whole view. When the image is set from an ImageFile, it
 * also remembers that file as its ImageSource.
 */
package com.velronex.common.widget.image.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.velronex.common.widget.image.photo.decoder.ImageFile;
import com.velronex.common.widget.image.photo.source.ImageSource;

/**
 * Shows one photo, from a file or a drawable, stretched over the view.
 */
public class ImageHolderView extends View {

    private Drawable drawable;
    private ImageSource imageSource;

    public ImageHolderView(Context context) {
        super(context);
    }

    public ImageHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.imageSource = null;
        invalidate();
    }

    public void setImage(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setImage(ImageFile imageFile) {
        // The file is decoded into a BitmapDrawable here. imageSource is assigned after
        // setImageDrawable because that call resets it to null.
        setImageDrawable(new BitmapDrawable(getResources(), imageFile.getFile().getAbsolutePath()));
        this.imageSource = imageFile;
    }

    /**
     * The source of the image shown, or null when it was set as a drawable.
     */
    public ImageSource getImageSource() {
        return imageSource;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable != null) {
            // The bounds are reset on every draw to the view's current size, so the image fills
            // the view and its aspect ratio is not kept.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }
}
