package com.hikvision.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Activity 工具.
 */
public class ActivityUtils {

    /**
     * 把 fragment 加到 activity 的容器中.
     *
     * @param fragmentManager activity 的 FragmentManager
     * @param fragment        要加入的 fragment
     * @param frameId         容器 id
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }
}
