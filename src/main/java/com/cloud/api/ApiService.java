package com.cloud.api;

import com.cloud.api.bean.AppUpdateInfo;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.ParkingStatisticsInfo;
import com.cloud.api.response.ApiResponse;
import com.cloud.api.response.ListResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 对外接口定义。使用Retrofit接口定义技术
 * 通过http进行通信
 */
public interface ApiService {
    /**
     * 注册终端接口
     *
     * @param deviceType 设备类型
     * @param deviceId   设备标识
     * @param deviceName 设备名称
     * @return 注册结果
     */
    @POST("v1/mobile/registerMobileDevice")
    @FormUrlEncoded
    Observable<ApiResponse<Void>> registerDevice(@Field("deviceType") Integer deviceType,
                                          @Field("deviceId") String deviceId,
                                          @Field("deviceName") String deviceName);

    /**
     * 登录接口
     *
     * @param account    用户账号
     * @param password   用户密码
     * @param cityName   登录城市
     * @param loginType  登录类型
     * @param deviceType 登陆设备类型
     * @param deviceId   设备标识
     * @param deviceName 设备名称
     * @return 登录结果
     */
    @POST("v1/mobile/login")
    @FormUrlEncoded
    Observable<ApiResponse<LoginInfo>> login(@Field("account") String account,
                                      @Field("password") String password,
                                      @Field("cityName") String cityName,
                                      @Field("loginType") Integer loginType,
                                      @Field("deviceType") Integer deviceType,
                                      @Field("deviceId") String deviceId,
                                      @Field("deviceName") String deviceName);

    /**
     * 反馈意见接口
     *
     * @param token   当前登录的token
     * @param content 反馈内容
     * @param advisor advisor字段
     * @param userId  用户ID
     * @return Void void
     */
    @POST("v1/mobile/feedback")
    @FormUrlEncoded
    Observable<ApiResponse<Void>> sendFeedback(@Field("token") String token,
                                        @Field("content") String content,
                                        @Field("advisor") Integer advisor,
                                        @Field("userId") Long userId);

    /**
     * 检查版本
     *
     * @param versionName 版本名称
     * @param deviceType  设备类型
     * @param appType     应用类型
     * @return 版本检查结果
     */
    @POST("v1/mobile/checkVersion")
    @FormUrlEncoded
    Observable<ApiResponse<AppUpdateInfo>> checkVersion(@Field("versionName") String versionName,
                                                 @Field("deviceType") Integer deviceType,
                                                 @Field("appType") Integer appType);

    /**
     * 停车场运营信息
     *
     * @param token  当前登录的token
     * @param parkId 停车场id
     * @return parking statistics
     */
    @POST("v1/mobile/getParkingOperationInfo")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<ParkingStatisticsInfo>>> getParkingOperationInfo(@Field("token") String token,
                                                                                  @Field("parkId") Integer parkId);
    /**
     * 获取停车场监控设备信息
     *
     * @param token  the token
     * @return the parking monitoring devices
     */
    @POST("v1/mobile/getParkingMonitoringDevices")
    @FormUrlEncoded
    Observable<ApiResponse<ListResponse<ParkingInfo>>> getParkingMonitoringDevices(@Field("token") String token);
}
