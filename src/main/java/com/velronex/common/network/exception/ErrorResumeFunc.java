/*
 * Rx error handler that replaces any error with an error Observable carrying ExceptionHandler's
 * ApiException.
 */
package com.velronex.common.network.exception;

import rx.Observable;

import rx.functions.Func1;

public class ErrorResumeFunc<T> implements Func1<Throwable, Observable<T>> {

    @Override
    public Observable<T> call(Throwable t) {
        //直接捕获异常，并将转换后的异常传递下去
        return Observable.error(ExceptionHandler.handleException(t));
    }
}
