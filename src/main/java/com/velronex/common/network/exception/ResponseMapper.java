/*
 * Unwraps a BaseResponse: a non-zero code throws ServerException, which the later ErrorResumeFunc
 * converts; code 0 returns the data, first passing the server time to ServerTimeSync unless
 * skipTimeSync is set.
 */
package com.velronex.common.network.exception;

import com.velronex.common.network.BaseResponse;
import com.velronex.common.network.ServerTimeSync;

import rx.functions.Func1;

public class ResponseMapper<T> implements Func1<BaseResponse<T>, T> {
    private boolean skipTimeSync;

    public ResponseMapper(boolean skipTimeSync) {
        this.skipTimeSync = skipTimeSync;
    }

    @Override
    public T call(BaseResponse<T> response) {
        if (response.getCode() != 0) {//服务器错误
            throw new ServerException(response.getCode(), response.getMsg());
        }
        if (!skipTimeSync) ServerTimeSync.updateServerTime(response.getSystemTimeMillis());
        return response.getData();
    }
}
