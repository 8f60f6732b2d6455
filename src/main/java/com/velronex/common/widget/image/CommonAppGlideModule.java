package com.velronex.common.widget.image;

import com.bumptech.glide.annotation.GlideModule;

/**
 * Glide module of the application.
 */
@GlideModule
public class CommonAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
