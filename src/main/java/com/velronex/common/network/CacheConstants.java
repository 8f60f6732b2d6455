/*
 * Cache-Control values used by the network client's cache interceptor.
 */
package com.velronex.common.network;

public interface CacheConstants {
    /**
     * 60*60*24*14 = 1,209,600 seconds, fourteen days.
     */
    long CACHE_MAX_AGE = 60 * 60 * 24 * 14;
    String CACHE_CONTROL_STALE = "only-if-cached, max-stale=" + CACHE_MAX_AGE;
    String MAX_AGE_ZERO = "max-age=" + 0;
    String EMPTY = "";
}
