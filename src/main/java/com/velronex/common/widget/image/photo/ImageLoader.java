package com.velronex.common.widget.image.photo;

/**
 * Loading of photo images.
 */
public class ImageLoader {

    /**
     * Told about image loads by a ZoomableImage.
     */
    public interface OnImageLoadListener {
    }
}
