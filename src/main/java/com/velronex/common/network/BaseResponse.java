package com.velronex.common.network;

import java.io.Serializable;

/**
 * The backend's envelope: {"code":0,"msg":"","data":...,"time":unix seconds}. Code 0 is success.
 */
public class BaseResponse<T> implements Serializable {

    private int code;
    private String msg;
    private T data;
    private long time;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /** The server's time in ms, 0 when the response carries none. */
    public long getSystemTimeMillis() {
        return time * 1000;
    }

    /** A response with the same code, msg and time carrying other data. */
    public <U> BaseResponse<U> cloneWithData(U data) {
        BaseResponse<U> response = new BaseResponse<>();
        response.code = code;
        response.msg = msg;
        response.time = time;
        response.data = data;
        return response;
    }
}
