/*
 * Turns any Throwable from the network layer into an ApiException with a code and a user-facing
 * message. handleException first checks the message text, sending two substrings to CODE_5040001
 * whatever the exception type. Otherwise it tests the type in order: Retrofit HTTP errors,
 * ServerException from ResponseMapper, JSON and parse errors, connection failures, socket
 * timeouts, and finally anything else.
 */
package com.velronex.common.network.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class ExceptionHandler {

    public static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;


    private static final int NOT_FOUND = 404;
    private static final int TIMEOUT = 408;

    private static final int INTERNAL_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static class ErrorCode {
        /**
         * Local codes 1000 to 1003 are assigned by handleException; server codes arrive unchanged
         * through ServerException.
         */
        public static final int UNKNOWN = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORK_ERROR = 1002;
        public static final int NETWORK_UNAVAILABLE = 1003;

        public static final int CODE_160019 = 160019;
        public static final int CODE_160023 = 160023;
        public static final int CODE_401 = 401;
        public static final int CODE_5040001 = 5040001;
        public static final int CODE_50047 = 50047;
        public static final int CODE_40204 = 40204;
        public static final int CODE_40205 = 40205;
        public static final int CODE_40206 = 40206;
        public static final int CODE_NEG_40216 = -40216;
    }


    public static ApiException handleException(Throwable e) {
        if (e != null) {
            String msg = e.getMessage();
            if (msg != null) {
                // Matches OkHttp's cache-only miss from the cache-only proxy, so callers can tell
                // an empty cache from a network failure.
                if (msg.contains("504 Unsatisfiable Request (only-if-cached)")) {
                    return new ApiException(e, ErrorCode.CODE_5040001);
                }

                if (msg.contains("failed to rename")) {
                    return new ApiException(e, ErrorCode.CODE_5040001);
                }
            }
        }

        ApiException ex;
        if (e instanceof retrofit2.adapter.rxjava.HttpException) {//http error
            retrofit2.adapter.rxjava.HttpException httpException = (retrofit2.adapter.rxjava.HttpException) e;
            // Every HTTP status gets NETWORK_UNAVAILABLE; all cases fall through to default, so
            // only the message carries the status, e.g. 404 gives "网络错误(404)".
            ex = new ApiException(e, ErrorCode.NETWORK_UNAVAILABLE);
            switch (httpException.code()) {
                case NOT_FOUND:
                case FORBIDDEN:
                case TIMEOUT:
                case INTERNAL_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                case GATEWAY_TIMEOUT:
                case UNAUTHORIZED:
                default:
                    ex.message = "网络错误(" + httpException.code() + ")";
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {    //server error
            ServerException resultException = (ServerException) e;
            // The server's code passes through: a ServerException(40204, msg) yields an
            // ApiException with code 40204 and the same message.
            ex = new ApiException(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, ErrorCode.PARSE_ERROR);
            ex.message = "解析错误";//均视为解析错误
            return ex;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ApiException(e, ErrorCode.NETWORK_ERROR);
            ex.message = "连接失败";
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            // Timeouts share NETWORK_ERROR with connection failures; only the message differs.
            ex = new ApiException(e, ErrorCode.NETWORK_ERROR);
            ex.message = "网络连接超时";
            return ex;
        } else {
            // Also reached when e is null, since instanceof is false for null; the result then has
            // no cause and an empty message.
            ex = new ApiException(e, ErrorCode.UNKNOWN);
            ex.message = "";
            return ex;
        }
    }
}
