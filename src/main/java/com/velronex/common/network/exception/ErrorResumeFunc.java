package com.velronex.common.network.exception;

import d.g_2;

import d.d.p;

public class ErrorResumeFunc<T> implements p<Throwable, g_2<T>> {

    /**
     * Every error, whatever its type, goes through handleException, and the converted exception is
     * passed downstream in place of the original.
     */
    @Override
    public g_2<T> a(Throwable t) {
        //直接捕获异常，并将转换后的异常传递下去
        return g_2.a(ExceptionHandler.handleException(t));
    }
}
