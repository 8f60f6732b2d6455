package com.velronex.common.network.exception;

/**
 * Unchecked, so ResponseMapper.call can throw it without a throws clause. It carries the server's
 * code and msg.
 */
public class ServerException extends RuntimeException {

    public int code;
    /**
     * getMessage returns this field, not the superclass message, which the constructor leaves
     * unset.
     */
    public String message;

    public ServerException(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
