/*
 * Holds the More screen's logic. logout clears the local session and push registration and then
 * tells the view. checkUpdate asks the server about the installed version and hands the reply to
 * VersionCheckCallback.
 */
package com.fenvevex.merchant.more;

import android.content.Context;

import com.cloud.api.UserSession;
import com.fenvevex.merchant.common.base.BasePresenter;
import com.fenvevex.merchant.common.third.jpush.JPushHelper;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.SPUtils;

public class MorePresenter extends BasePresenter<MoreContract.MoreView> {


    public MorePresenter(Context context) {
        super(context);
    }

    /**
     * 退出登录
     */
    public void logout() {
        // User info and token are cleared first, then the stored UID, ACT and PSD entries, and
        // push is stopped. All of this happens before onLogoutSuccess, which finishes the
        // activity.
        UserSession.getInstance(getContext()).setUserInfo(null);
        UserSession.getInstance(getContext()).setToken(null);
        SPUtils.remove(getContext(), "UID");
        SPUtils.remove(getContext(), "ACT");
        SPUtils.remove(getContext(), "PSD");
        JPushHelper.resetAliasAndTags(getContext());
        JPushHelper.stopPush(getContext());
        getView().onLogoutSuccess();
    }

    public void checkUpdate() {
        getView().showLoading();
        // Sends the installed version name. VersionCheckCallback later compares the returned
        // version code with the installed one.
        String versionName = AppUtils.getVersionName(getContext());

        addSubscription(api.checkVersion(versionName, 2)
                .subscribe(createSubscriber(new VersionCheckCallback(this), getView(), false)));
    }

}
