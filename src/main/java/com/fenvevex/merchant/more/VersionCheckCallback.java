/*
 * Turns the server's version-check reply into either an update dialog or a latest-version toast on
 * the presenter's view.
 */
package com.fenvevex.merchant.more;

import android.text.TextUtils;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.util.AppUtils;

class VersionCheckCallback implements rx.functions.Action1 {
    final MorePresenter presenter;

    VersionCheckCallback(MorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object data) {
        // The raw value is cast to AppUpdateInfo, so the subscription must emit that type.
        handleVersionInfo((AppUpdateInfo) data);
    }

    public void handleVersionInfo(AppUpdateInfo updateInfo) {
        if (updateInfo == null) {
            presenter.getView().showLatestVersionToast();
        } else {
            String newVersionCode = updateInfo.getVersionCode();
            Integer oldVersionCode = AppUtils.getVersionCode(presenter.getContext());
            // A missing installed code counts as 0. For example, a server code of 12 against an
            // installed 11 gives 12 > 11 and shows the dialog; an empty code, or 11, gives the
            // toast.
            oldVersionCode = oldVersionCode == null ? 0 : oldVersionCode;
            if (!TextUtils.isEmpty(newVersionCode)
                    && Integer.valueOf(newVersionCode) > oldVersionCode) {
                presenter.getView().showUpdateDialog(updateInfo);
            } else {
                presenter.getView().showLatestVersionToast();
            }
        }
    }
}
