/*
 * Feeds single responses and errors through RxUtils.apply into a CommonObserver and records what
 * reaches it. A code-0 response must deliver its data, any other code must fail with that code and
 * the response message, and thrown connection, parse and other errors must fail with a fixed code
 * and text for each kind. Each run idles the main looper until the observer has written its one
 * entry.
 */
package com.quaritor.core;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;
import com.quaritor.common.observer.CommonObserver;
import com.quaritor.core.internet.errorhandle.ExceptionHandle;
import com.quaritor.core.internet.response.BaseResponse;
import com.quaritor.core.internet.utils.RxUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

@RunWith(RobolectricTestRunner.class)
public class RxErrorMappingTest {

    private static List<Object> run(Observable<BaseResponse<String>> source) throws InterruptedException {
        List<Object> out = new ArrayList<>();
        source.compose(RxUtils.apply()).subscribeWith(new CommonObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data) {
                out.add(data.data);
            }

            @Override
            public void onFailure(Throwable error) {
                // Every failure is expected to arrive as an ExceptionHandle.ResponseThrowable; any
                // other type makes this cast throw.
                ExceptionHandle.ResponseThrowable t = (ExceptionHandle.ResponseThrowable) error;
                out.add(t.code + ":" + t.message);
            }
        });
        // The list turns non-empty once either callback has run, whichever thread the result came
        // from.
        TestThreads.await(() -> !out.isEmpty());
        return out;
    }

    private static BaseResponse<String> response(int code, String message, String data) {
        BaseResponse<String> response = new BaseResponse<>();
        response.code = code;
        response.message = message;
        response.data = data;
        return response;
    }

    @Test
    public void codesAndErrorsReachTheObserverMapped() throws InterruptedException {
        assertEquals("ok", run(Observable.just(response(0, "", "ok"))).get(0));
        // A non-zero code such as 401 becomes a failure that carries that code and the response
        // message, not a success.
        assertEquals("401:expired", run(Observable.just(response(401, "expired", null))).get(0));
        assertEquals(ExceptionHandle.ERROR.NETWORD_ERROR + ":连接失败",
                run(Observable.error(new ConnectException())).get(0));
        assertEquals(ExceptionHandle.ERROR.PARSE_ERROR + ":解析错误",
                run(Observable.error(new JsonParseException("bad"))).get(0));
        assertEquals(ExceptionHandle.ERROR.UNKNOWN + ":未知错误",
                run(Observable.error(new IllegalStateException())).get(0));
    }
}
