/*
 * Keeps the running Application in a static field and a network flag for other components to read,
 * and sets up Fresco and push when the app starts.
 */
package com.fenvevex.merchant.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvevex.merchant.common.third.jpush.JPushHelper;
import com.hikvision.common.util.NetworkUtils;

import org.apache.log4j.Logger;

/**
 * 应用程序入口：初始化图片加载(Fresco)与推送，保存网络是否可用的状态。
 */
public class GlobalApplication extends Application {

    private static final Logger logger = Logger.getLogger(GlobalApplication.class);

    private static GlobalApplication instance;

    /**
     * 网络是否可用，由ConnectionChangeReceiver在网络变化时更新
     */
    private volatile boolean networkAvailable;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        // The flag starts from the connectivity at launch; volatile makes a value set on one
        // thread visible to readers on others.
        networkAvailable = NetworkUtils.isNetworkConnected(this);
        // SimpleDraweeView需要先初始化Fresco
        Fresco.initialize(this);
        // The second argument is true only when the app is built debuggable, that is when the
        // FLAG_DEBUGGABLE bit is set.
        JPushHelper.initPush(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 获取应用实例
     */
    public static GlobalApplication getInstance() {
        return instance;
    }

    /**
     * activity或fragment销毁时由基类调用，记录该组件已销毁
     *
     * @param component 已销毁的activity或fragment
     */
    public void onComponentDestroyed(Object component) {
        // Only logs the class name at debug level; no reference to the component is kept.
        logger.debug(component.getClass().getName() + " destroyed");
    }

    /**
     * 网络是否可用
     */
    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    /**
     * 设置网络是否可用
     */
    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }
}
