/*
 * Sends image URLs to views. An AdImageView loads through its own loadImage, and any other
 * ImageView goes through an ImageRequest that uses the same drawable as placeholder and fallback.
 * displayScaled first sizes the view to a known width:height ratio. It then either loads a
 * suffixed URL into a plain ImageView, or downloads the raw URL to a file with Glide for an
 * ImageHolderView, and re-derives the height from the decoded file's dimensions when no usable
 * ratio was given.
 */
package com.velronex.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;
import com.velronex.common.R;
import com.velronex.common.util.CommonUtils;
import com.velronex.common.widget.banner.AdImageView;
import com.velronex.common.widget.image.GlideHelper;
import com.velronex.common.widget.image.ImageRequest;
import com.velronex.common.widget.image.photo.ImageHolderView;
import com.velronex.common.widget.image.photo.decoder.ImageFile;

import java.io.File;

public class ImageLoader {

    /**
     * The default drawable, used as both placeholder and fallback when the caller passes none.
     */
    private static final int
            placeholderId = R.drawable.ic_common_place_holder;

    ///////////////////////////////////////////////////////////////////////////
    // public method
    ///////////////////////////////////////////////////////////////////////////

    public static void display(ImageView imageView, String url) {
        // AdImageView handles its own loading, so neither the default placeholder nor an
        // ImageRequest is used for it.
        if (imageView instanceof AdImageView) {
            ((AdImageView) imageView).loadImage(url);
        } else {
            displayWithPlaceholder(imageView, url, placeholderId);
        }
    }

    public static void displayWithPlaceholder(ImageView imageView, String url, int placeholder) {
        if (imageView instanceof AdImageView) {
            ((AdImageView) imageView).loadImage(url);
        } else {
            ImageRequest request = createRequestWithPlaceholder(imageView, url, placeholder);
            request.load();
        }
    }

    public static ImageRequest createRequest(ImageView imageView, String url) {
        return createRequestWithPlaceholder(imageView, url, placeholderId);
    }

    /**
     * The same drawable is set as placeholder and fallback. The view's context is used and the
     * source is treated as a URL.
     */
    public static ImageRequest createRequestWithPlaceholder(ImageView imageView, String url, int placeholder) {
        return new ImageRequest(imageView.getContext(), imageView, url, ImageRequest.SourceType.URL)
                .setPlaceholder(placeholder)
                .setFallback(placeholder);
    }

    /**
     * Empty URLs and URLs that already contain "!" come back unchanged. All others go through
     * CommonUtils.addImageSuffix.
     */
    public static String resolveUrl(String url) {
        String resolved;
        if (TextUtils.isEmpty(url) || url.contains("!")) {
            resolved = url;
        } else {
            resolved = CommonUtils.addImageSuffix(url, null);
        }
        return resolved;
    }

    public static void clearImage(View imageView) {
        // Any view that is neither type is left unchanged.
        if (imageView instanceof ImageView) {
            ((ImageView) imageView).setImageDrawable(null);
        } else if (imageView instanceof ImageHolderView) {
            ((ImageHolderView) imageView).setImageDrawable(null);
        }
    }

    public static void displayScaled(float width, float height, final String url, final View imageView) {
        boolean needSetRatio;
        // The ratio counts as unknown when either side truncates to 0 or below; for example, 0.5
        // truncates to 0. Otherwise the view's height is set from width:height before any load
        // starts.
        if (width == 0 || height == 0 || (int) width <= 0 || (int) height <= 0) {
            needSetRatio = true;
        } else {
            BitmapUtils.setAspectHeight(imageView, (int) width, (int) height);
            needSetRatio = false;
        }

        final Context context = imageView.getContext();
        // Check if the activity is still alive when the context is Activity
        if (context instanceof Activity) {
            // A finished Activity context stops the method before any request is made. The height
            // set above has already been applied.
            if (!CommonUtils.isActivityAlive(context)) return;
        }

        if (imageView instanceof ImageView) {
            final ImageView iv = (ImageView) imageView;
            // adjustViewBounds is on only when no ratio was given, so the view's bounds can follow
            // the loaded image's aspect ratio.
            iv.setAdjustViewBounds(needSetRatio);
            String newUrl = CommonUtils.addImageSuffix(url, null);
            new ImageRequest(iv, newUrl)
                    .disableAnimation()
                    .setPlaceholderAndError(R.drawable.ic_common_place_holder).load();
        } else if (imageView instanceof ImageHolderView) {
            if (needSetRatio) {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                // With no ratio, the holder first gets a fixed height from the normal_400
                // dimension until the file's real size is known.
                lp.height = context.getResources().getDimensionPixelOffset(R.dimen.normal_400);
                imageView.setLayoutParams(lp);
            }
            // downloadOnly returns the cached file instead of a decoded drawable, and
            // ImageHolderView then decodes it through ImageFile.
            GlideHelper.getRequestManager(context).downloadOnly()
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_common_place_holder)
                    .load(url)
                    .into(new com.bumptech.glide.request.target.CustomViewTarget<ImageHolderView, File>((ImageHolderView) imageView) {

                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            ImageFile imageFile = new ImageFile(resource);
                            // The height is recomputed from the file's own width and height, and
                            // only when both are positive.
                            if (needSetRatio) {
                                int[] dimensions = imageFile.getDimensions();
                                if (dimensions[0] > 0 && dimensions[1] > 0) {
                                    BitmapUtils.setAspectHeight(getView(), dimensions[0], dimensions[1]);
                                }
                            }
                            // When the file equals what getImageSource() returns, setImage is skipped
                            // so the same image is not set twice.
                            if (!imageFile.equals(view.getImageSource())) {
                                view.setImage(imageFile);
                            }
                        }

                        // Placeholder, error and fallback drawables all go through the same
                        // setImage(Drawable) on the holder, so whichever state is reached last is
                        // what shows.
                        @Override
                        protected void onResourceLoading(@Nullable Drawable placeholder) {
                            view.setImage(placeholder);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            view.setImage(errorDrawable);
                        }

                        @Override
                        protected void onResourceCleared(@Nullable Drawable fallback) {
                            view.setImage(fallback);
                        }
                    });
        }
    }

}
