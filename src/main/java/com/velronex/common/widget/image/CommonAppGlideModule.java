package com.velronex.common.widget.image;

/**
 * Glide module of the application.
 */
public class CommonAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
