/*
 * Holds the process-wide login state and settings as one serializable object, persisted to a cache
 * file. getInstance loads it once from the cache directory through ObjectStore, or creates and
 * writes a fresh one, and keeps the file path in a static field. Each setter and mutating method
 * then writes the whole object back to that path. The API clients read the token and the debug
 * service address from here, so changing the address makes them rebuild their Retrofit stack on
 * the next getInstance or createRetrofit call.
 */
package com.cloud.api;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.UserInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * 全局session
 */
public class UserSession implements Serializable, Cloneable {

    /**
     * Fixed so cached copies stay readable across compatible field changes. Changing it makes
     * existing cache files fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * session实例
     */
    private static UserSession instance;
    /**
     * 缓存文件路径
     */
    private static String cachePath;

    /**
     * Private, so instances come only from getInstance or from deserialization.
     */
    private UserSession() {

    }

    /**
     * 获取该类的单例，读取失败时新建并写入缓存
     *
     * @param context 上下文对象
     * @return UserSession对象实例
     */
    public static UserSession getInstance(Context context) {
        if (instance == null) {
            // The context is used only on the first call, to locate the cache file; later calls
            // ignore it.
            cachePath = context.getCacheDir().getAbsolutePath() + "/global";
            Object session = null;
            try {
                session = ObjectStore.read(cachePath);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Running in finally covers both a read that throws and one that returns null.
                // Either way a new session is created and written back.
                if (session == null) {
                    session = new UserSession();
                    ObjectStore.write(cachePath, session);
                }
            }
            instance = (UserSession) session;
        }
        return instance;
    }

    /**
     * 用户信息
     */
    private UserInfo userInfo;
    /**
     * 定位城市
     */
    private String locateCity;
    /**
     * 通知id
     */
    private Integer notifyId;
    /**
     * token
     */
    private String token;
    /**
     * ez token
     */
    private String ezToken;
    /**
     * 调试用的服务地址，非空时替代默认地址
     */
    private String debugMspUrl;
    /**
     * The App config info.
     */
    private AppConfigInfo appConfigInfo;

    /**
     * 保存登录信息
     */
    public void saveLoginInfo(LoginInfo loginInfo) {
        userInfo = loginInfo.getUserInfo();
        token = loginInfo.getToken();
        ezToken = null;
        // loginInfo and its user info must be non-null here. The ez token is kept only when the
        // user type is 2; for any other type it stays null, so a previous user's value does not
        // carry over.
        if(userInfo.getUserType() == 2){
            ezToken = loginInfo.getEzToken();
        }
        ObjectStore.write(cachePath, this);
    }

    /**
     * Gets user info.
     *
     * @return the user info
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Sets user info.
     *
     * @param userInfo the user info
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        ObjectStore.write(cachePath, this);
    }

    /**
     * Gets token.
     *
     * @return the token
     */
    public String getToken() {
        return token;
    }

    /**
     * Sets token
     *
     * @param token the token
     */
    public void setToken(String token) {
        this.token = token;
        ObjectStore.write(cachePath, this);
    }

    /**
     * 是否已登录，token非空即为已登录
     *
     * @return 已登录返回true
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * 当前定位城市
     *
     * @return the locate city
     */
    public String getLocateCity() {
        return locateCity;
    }

    /**
     * 获取下一个通知id
     */
    public Integer nextNotifyId() {
        if (this.notifyId == null) {
            // Numbering starts at 1000 and each call adds one and persists the result. Example:
            // null gives 1000, then the next calls give 1001 and 1002.
            this.notifyId = 1000;
        } else {
            ++this.notifyId;
        }
        ObjectStore.write(cachePath, this);
        return notifyId;
    }

    /**
     * Gets debug msp url.
     *
     * @return the debug msp url
     */
    public String getDebugMspUrl() {
        return debugMspUrl;
    }

    /**
     * Sets debug msp url.
     *
     * @param debugMspUrl 调试用的服务地址，以/结尾；为空时使用默认地址
     */
    public void setDebugMspUrl(String debugMspUrl) {
        this.debugMspUrl = debugMspUrl;
        ObjectStore.write(cachePath, this);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Only default field restoration happens. The static cachePath is not part of the
        // serialized stream, so it keeps whatever value getInstance set.
        in.defaultReadObject();
    }

    /**
     * 清空所有session信息
     */
    public void clearSession() {
        this.userInfo = null;
        this.token = null;
        this.ezToken = null;
        // Clearing does not reproduce a fresh session. locateCity becomes empty rather than null,
        // and notifyId is set to 1000, so the next nextNotifyId returns 1001.
        this.locateCity = "";
        this.notifyId = 1000;
        // Dropping the debug address sends the next Retrofit build back to the default service.
        this.debugMspUrl = null;
        this.appConfigInfo = null;
        ObjectStore.write(cachePath, this);
    }
}
