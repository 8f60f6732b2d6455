package com.velronex.common.widget.image.photo.source;

/**
 * Where a photo's image comes from.
 */
public abstract class ImageSource {
}
