/*
 * Declares the callbacks the More screen's view offers its presenter, on top of the request-state
 * callbacks inherited from RequestView.
 */
package com.fenvevex.merchant.more;

import com.cloud.api.bean.AppUpdateInfo;
import com.fenvevex.merchant.common.base.RequestView;

public class MoreContract {

    interface MoreView extends RequestView {

        void onLogoutSuccess();

        void showLatestVersionToast();

        void showUpdateDialog(final AppUpdateInfo updateInfo);

    }

}
