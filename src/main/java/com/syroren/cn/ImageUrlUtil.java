package com.syroren.cn;

import com.velronex.common.basic.AppConfigProvider;
import com.velronex.common.paths.AppConstants;
import com.velronex.common.util.SpUtils;
import com.velronex.common.widget.image.ImageRequest;

/**
 * Addresses from the server made usable on screen.
 */
public class ImageUrlUtil {

    /**
     * An absolute address for a server path: "/x.png" is taken from the server the app talks to,
     * "//host/x.png" and "host/x.png" get a scheme (ImageRequest.normalizeUrl), null gives "".
     */
    public static String getImageUrl(String url) {
        if (url != null && url.startsWith("/") && !url.startsWith("//")) {
            String server = SpUtils.getString(AppConfigProvider.getAppContext(), AppConstants.DEALER_API_URL_KEY, "");
            return server.replaceAll("/+$", "") + url;
        }
        return ImageRequest.normalizeUrl(url);
    }

    /**
     * "13812341234" shows as "138****1234"; anything shorter than 11 characters as it is.
     */
    public static String maskMobile(String mobile) {
        if (mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
