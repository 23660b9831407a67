package com.quaritor.common;

import com.quaritor.common.model.BaseDouYinBean;
import com.quaritor.common.model.BaseDouYinRes;
import com.quaritor.common.model.DouYinCreateVideo;
import com.quaritor.common.model.DouYinPartInit;
import com.quaritor.common.model.DouYinRes;
import com.quaritor.common.model.DouYinUploadRes;
import com.quaritor.common.model.KuaiPublishVideoRes;
import com.quaritor.common.model.KuaiStartVideoRes;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    // easyphotos: Douyin and Kuaishou open platforms (issue 7)
    @POST("oauth/access_token/")
    Observable<DouYinRes> loginDouYinCallBack(@Query("code") String code, @Query("client_key") String clientKey,
                                              @Query("grant_type") String grantType, @Query("client_secret") String clientSecret);

    @Multipart
    @POST("video/upload/")
    Observable<DouYinUploadRes> uploadVideo(@Query("open_id") String openId, @Query("access_token") String accessToken,
                                            @Part MultipartBody.Part video);

    @POST("video/part/init/")
    Observable<BaseDouYinRes<DouYinPartInit>> partInit(@Query("open_id") String openId, @Query("access_token") String accessToken);

    @Multipart
    @POST("video/part/upload/")
    Observable<BaseDouYinRes<BaseDouYinBean>> uploadPartUpload(@Query("open_id") String openId, @Query("access_token") String accessToken,
                                                               @Query("upload_id") String uploadId, @Query("part_number") int partNumber,
                                                               @Part MultipartBody.Part video);

    @POST("video/part/complete/")
    Observable<DouYinUploadRes> videoPartComplete(@Query("open_id") String openId, @Query("access_token") String accessToken,
                                                  @Query("upload_id") String uploadId);

    @POST("video/create/")
    Observable<BaseDouYinRes<DouYinCreateVideo>> createMyVideo(@Query("open_id") String openId, @Query("access_token") String accessToken,
                                                               @Body Map<String, Object> body);

    @POST("openapi/photo/start_upload")
    Observable<KuaiStartVideoRes> quickStartUpload(@Query("access_token") String accessToken, @Query("app_id") String appId);

    @POST("openapi/photo/publish")
    Observable<KuaiPublishVideoRes> quickPublishVideo(@Query("access_token") String accessToken, @Query("app_id") String appId,
                                                      @Query("upload_token") String uploadToken, @Body RequestBody body);
    // end easyphotos
}
