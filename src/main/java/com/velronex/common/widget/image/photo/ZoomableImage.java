/*
 * Contract for an image view that can be zoomed. An image can be given as a resource id, a bitmap,
 * a drawable or an ImageSource, a load listener can be set and read, and onImageLoaded takes the
 * source together with its drawable.
 */
package com.velronex.common.widget.image.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.velronex.common.widget.image.photo.source.ImageSource;

public interface ZoomableImage {

    void setImage(@DrawableRes int id);

    void setImage(Bitmap bitmap);

    void setImage(Drawable drawable);

    void setImage(ImageSource imageSource);

    ImageLoader.OnImageLoadListener getOnImageLoadListener();

    void setOnImageLoadListener(ImageLoader.OnImageLoadListener onImageLoadListener);

    boolean isReady();

    void setImageDrawable(Drawable drawable);

    void onImageLoaded(ImageSource imageSource, Drawable drawable);

    float getScale();

    void setScale(float scale);

    int getImageWidth();

    int getImageHeight();
}
