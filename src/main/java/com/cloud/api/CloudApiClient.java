package com.cloud.api;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.bean.AppUpdateInfo;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.ParkingStatisticsInfo;
import com.cloud.api.response.ListResponse;

import rx.Observable;

/**
 * 封装的接口，作为客户端(activity或fragment)调用的实用类，使用singleton模式。
 */
public class CloudApiClient extends RetrofitApiClient {

    private static CloudApiClient instance;

    /**
     * 应用上下文，避免静态变量引用activity
     */
    private final Context appContext;

    private final ApiService userService;

    private final ApiService parkService;

    /**
     * 创建时的调试服务地址，地址改变后getInstance重新创建客户端
     */
    private final String mspUrl;

    public CloudApiClient(Context context) {
        super(context);
        this.appContext = context;
        this.mspUrl = UserSession.getInstance(context).getDebugMspUrl();
        userService = createService(ApiService.class);
        parkService = createSecureService(ApiService.class);
    }

    /**
     * 获取单例，内部使用ApplicationContext
     *
     * @return CloudApiClient对象
     */
    public synchronized static CloudApiClient getInstance(Context context) {
        if (instance == null || !TextUtils.equals(instance.mspUrl,
                UserSession.getInstance(context).getDebugMspUrl())) {
            instance = new CloudApiClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获取当前session中的token
     *
     * @return Token串
     */
    private String getToken() {
        final String token = UserSession.getInstance(appContext).getToken();
        return token == null ? "" : token;
    }

    /**
     * 注册推送用户终端
     *
     * @param deviceType 设备类型
     * @param deviceId   设备标识
     * @param deviceName 设备名称
     * @return 注册结果，该结果在UI线程中
     */
    public Observable<Void> registerDevice(final Integer deviceType, final String deviceId, final String deviceName) {
        return userService.registerDevice(deviceType, deviceId, deviceName).compose(getMainThreadTransformer());
    }


    /**
     * 执行用户登录操作
     *
     * @param account    账户名称
     * @param password   密码
     * @param cityName   城市名称
     * @param loginType  账户类型
     * @param deviceType 设备类型
     * @param deviceId   设备标识
     * @param deviceName 设备名称
     * @return 登录结果不在UI线程中，要在UI中使用必须使用{@link CloudApiClient#loginOnMain(String, String, String, Integer, Integer, String, String)}方法
     */
    public Observable<LoginInfo> login(final String account, final String password, final String cityName,
                                final Integer loginType, final Integer deviceType,
                                final String deviceId, final String deviceName) {
        return userService.login(account, password, cityName, loginType, deviceType,
                deviceId, deviceName).compose(getAsyncTransformer());
    }

    /**
     * 执行用户登录操作，执行结果在UI线程中
     *
     * @param account    账户名称
     * @param password   密码
     * @param cityName   城市名称
     * @param loginType  账户类型
     * @param deviceType 设备类型
     * @param deviceId   设备标识
     * @param deviceName 设备名称
     * @return 登录结果可以在UI线程中
     */
    public Observable<LoginInfo> loginOnMain(final String account, final String password, final String cityName,
                                      final Integer loginType, final Integer deviceType,
                                      final String deviceId, final String deviceName) {
        return userService.login(account, password, cityName, loginType, deviceType,
                deviceId, deviceName).compose(getMainThreadTransformer());
    }

    /**
     * 发送反馈意见
     *
     * @param content 反馈内容
     * @param userId  用户id
     * @param advisor advisor字段
     * @return 反馈结果，该结果在UI线程中操作
     */
    public Observable<Void> sendFeedback(String content, Long userId, Integer advisor) {
        return parkService.sendFeedback(getToken(), content, advisor, userId).compose(getMainThreadTransformer());
    }

    /**
     * 检查程序版本
     *
     * @param versionName 当前版本名称
     * @param appType     应用类型
     * @return 查询版本结果，该结果在UI线程
     */
    public Observable<AppUpdateInfo> checkVersion(String versionName, Integer appType) {
        return userService.checkVersion(versionName, 2, appType).compose(getMainThreadTransformer());
    }

    /**
     * 获取停车场运营统计信息
     *
     * @param parkId 停车场id
     * @return 统计信息，该结果在UI线程
     */
    public Observable<ListResponse<ParkingStatisticsInfo>> getParkingStatistics(Integer parkId) {
        return parkService.getParkingOperationInfo(getToken(), parkId).compose(getMainThreadTransformer());
    }

    /**
     * Gets parking devices.
     *
     * @return the parking devices
     */
    public Observable<ListResponse<ParkingInfo>> getParkingDevices() {
        return parkService.getParkingMonitoringDevices(getToken()).compose(getMainThreadTransformer());
    }
}
