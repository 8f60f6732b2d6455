package com.calneto.share.dialog;

import com.velronex.common.widget.image.ImageRequest;

/**
 * Share links and thumbnails as absolute addresses.
 */
public class UrlUtils {

    /**
     * The same rule as ImageRequest.normalizeUrl: "//host" gets "http:", a bare host "https://",
     * null "".
     */
    public static String normalize(String url) {
        return ImageRequest.normalizeUrl(url);
    }
}
