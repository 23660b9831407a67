/*
 * Retrofit interface declaring the app's HTTP calls; each method returns an RxJava Observable, so
 * no request is made until something subscribes. Relative paths resolve against the base URL of
 * whichever client builds the service. Account, user and feedback calls answer inside a
 * BaseResponse wrapper. The Douyin and Kuaishou open-platform calls are read straight into those
 * platforms' own response types.
 */
package com.quaritor.common;

import com.quaritor.common.model.BaseDouYinBean;
import com.quaritor.common.model.BaseDouYinRes;
import com.quaritor.common.model.DouYinCreateVideo;
import com.quaritor.common.model.DouYinPartInit;
import com.quaritor.common.model.DouYinRes;
import com.quaritor.common.model.DouYinUploadRes;
import com.quaritor.common.model.KuaiPublishVideoRes;
import com.quaritor.common.model.KuaiStartVideoRes;
import com.quaritor.common.model.LoginBean;
import com.quaritor.common.model.UserBean;
import com.quaritor.core.internet.response.BaseResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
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

    /**
     * Takes no arguments: the session to end is named only by the token header that the client
     * adds to every request.
     */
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

    // easyphotos: Douyin and Kuaishou open platforms
    @POST("oauth/access_token/")
    Observable<DouYinRes> loginDouYinCallBack(@Query("code") String code, @Query("client_key") String clientKey,
                                              @Query("grant_type") String grantType, @Query("client_secret") String clientSecret);

    /**
     * Sends the whole video in one multipart request; open_id and access_token travel as query
     * parameters, not as form parts.
     */
    @Multipart
    @POST("video/upload/")
    Observable<DouYinUploadRes> uploadVideo(@Query("open_id") String openId, @Query("access_token") String accessToken,
                                            @Part MultipartBody.Part video);

    /**
     * Opens a chunked upload. The upload id it returns is what uploadPartUpload and
     * videoPartComplete take as upload_id, so the calls go in that order: init, each part, then
     * complete.
     */
    @POST("video/part/init/")
    Observable<BaseDouYinRes<DouYinPartInit>> partInit(@Query("open_id") String openId, @Query("access_token") String accessToken);

    /**
     * part_number says which chunk of the video this request carries within the upload named by
     * upload_id.
     */
    @Multipart
    @POST("video/part/upload/")
    Observable<BaseDouYinRes<BaseDouYinBean>> uploadPartUpload(@Query("open_id") String openId, @Query("access_token") String accessToken,
                                                               @Query("upload_id") String uploadId, @Query("part_number") int partNumber,
                                                               @Part MultipartBody.Part video);

    /**
     * Closes the chunked upload and answers with the same DouYinUploadRes type as the
     * single-request upload, so both paths end in the same result type.
     */
    @POST("video/part/complete/")
    Observable<DouYinUploadRes> videoPartComplete(@Query("open_id") String openId, @Query("access_token") String accessToken,
                                                  @Query("upload_id") String uploadId);

    /**
     * Retrofit's configured converter serialises the map as the request body; its keys are not
     * checked here.
     */
    @POST("video/create/")
    Observable<BaseDouYinRes<DouYinCreateVideo>> createMyVideo(@Query("open_id") String openId, @Query("access_token") String accessToken,
                                                               @Body Map<String, Object> body);

    /**
     * First of the two Kuaishou calls; quickPublishVideo then publishes with an upload_token and
     * the same access_token and app_id.
     */
    @POST("openapi/photo/start_upload")
    Observable<KuaiStartVideoRes> quickStartUpload(@Query("access_token") String accessToken, @Query("app_id") String appId);

    /**
     * The video goes as a raw RequestBody rather than a multipart part, so its content type is
     * whatever the caller set on that body.
     */
    @POST("openapi/photo/publish")
    Observable<KuaiPublishVideoRes> quickPublishVideo(@Query("access_token") String accessToken, @Query("app_id") String appId,
                                                      @Query("upload_token") String uploadToken, @Body RequestBody body);
    // end easyphotos
}
