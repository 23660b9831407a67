package com.quaritor.common;

import com.quaritor.common.model.LoginBean;
import com.quaritor.common.model.UserBean;
import com.quaritor.core.internet.response.BaseResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server API. Each group names the client it is called through, since that client's base
 * URL decides the server.
 */
public interface ApiService {

    // ---- account: DefaultClient ----

    /**
     * Sends an SMS code to the phone; smsType "14" is the login code.
     */
    @FormUrlEncoded
    @POST("sms/code")
    Observable<BaseResponse<Boolean>> requestVerifyCode(@Field("phone") String phone, @Field("smsType") String smsType);

    /**
     * Body keys: phone, smsCode, source, smsType, userType.
     */
    @FormUrlEncoded
    @POST("login/phone")
    Observable<BaseResponse<LoginBean>> requestLoginByPhone(@FieldMap Map<String, String> body);

    /**
     * Answers with a URL whose "state" query value goes into the WeChat auth request.
     */
    @GET("login/wechat")
    Observable<BaseResponse<String>> loginWeChat(@Query("source") String source);

    /**
     * Body keys: code, state (from WeChat's answer).
     */
    @FormUrlEncoded
    @POST("login/wechat/callback")
    Observable<BaseResponse<LoginBean>> loginWeChatCallBack(@FieldMap Map<String, String> body);

    @POST("logout")
    Observable<BaseResponse<Object>> userLogout();

    // ---- user: ApgfClient (sends the saved token) ----

    @GET("user/info")
    Observable<BaseResponse<UserBean>> getUserInfo();

    // ---- feedback: FaqClient ----

    @FormUrlEncoded
    @POST("feedback/add")
    Observable<BaseResponse<Object>> addFeedback(@Field("content") String content, @Field("contact") String contact,
                                                 @Field("appVersion") String appVersion);
}
