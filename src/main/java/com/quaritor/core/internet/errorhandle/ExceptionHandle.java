/*
 * Turns any failure from a network call into one ResponseThrowable that carries a numeric code and
 * a short message for display. handleException checks the error type in a fixed order. HTTP errors
 * keep their status code and ServerException keeps the code the server sent. Parse, connection,
 * certificate and timeout errors get codes from ERROR, and anything else falls to UNKNOWN. The
 * triggering error stays attached as the cause.
 */
package com.quaritor.core.internet.errorhandle;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    /**
     * 通过异常获取想要的的Message
     */
    public static ResponseThrowable handleException(Throwable e) {
        Log.d("netlog","ExceptionHandle:"+e.getMessage());
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            //HTTP错误
            HttpException httpException = (HttpException) e;
            // Keeps the HTTP status code, so a 404 reaches the caller as 404 rather than as a
            // value from ERROR.
            ex = new ResponseThrowable(e, httpException.code(), httpException.message());
        } else if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            // Raised in RxUtils.apply when a reply body reports a non-zero code; that code and
            // message pass through unchanged.
            ex = new ResponseThrowable(e, serverException.code, serverException.message);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            //解析错误
            ex = new ResponseThrowable(e, ERROR.PARSE_ERROR, "解析错误");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            //网络错误
            ex = new ResponseThrowable(e, ERROR.NETWORD_ERROR, "连接失败");
        } else if (e instanceof SSLHandshakeException) {
            //证书验证失败
            ex = new ResponseThrowable(e, ERROR.SSL_ERROR, "证书验证失败");
        } else if (e instanceof ConnectTimeoutException) {
            //连接超时
            ex = new ResponseThrowable(e, ERROR.TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof SocketTimeoutException) {
            //连接超时
            ex = new ResponseThrowable(e, ERROR.TIMEOUT_ERROR, "连接超时");
        } else {
            //未知错误
            ex = new ResponseThrowable(e, ERROR.UNKNOWN, "未知错误");
        }
        return ex;
    }

    /**
     * 约定异常
     */
    public static final class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;
        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;

    }

    /**
     * Unchecked, so it can be thrown from inside a stream map function; its public fields repeat
     * the code and message for direct reading.
     */
    public static class ServerException extends RuntimeException {
        public int code;
        public String message;

        public ServerException(int code, String message) {
            super(message);
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Checked error handed to subscribers; super(message, throwable) keeps the triggering error as
     * the cause, so its stack trace is still available.
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        public ResponseThrowable(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
            this.message = message;
        }
    }

}
