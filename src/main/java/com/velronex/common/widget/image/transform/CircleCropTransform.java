package com.velronex.common.widget.image.transform;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops the image to a circle (Glide's CircleCrop).
 */
public class CircleCropTransform extends CircleCrop {
}
