/*
 * Wraps a server reply as status code, message and typed payload; RxUtils.apply treats code 0 as
 * success.
 */
package com.quaritor.core.internet.response;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    public int code;
    public String message;
    public T data;

}
