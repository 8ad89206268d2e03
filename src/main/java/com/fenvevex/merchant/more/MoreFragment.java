/*
 * Builds the More screen. It inflates the layout and wires each of four buttons to a small
 * listener class that keeps a reference back to this fragment. It also implements the view
 * callbacks that MorePresenter calls. The listeners reach the presenter through the inherited
 * presenter field and cast it to MorePresenter, which createPresenter supplies. Results come back
 * as toasts, as an update dialog whose confirmation starts a download service, or as a move to the
 * login screen after logout.
 */
package com.fenvevex.merchant.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cloud.api.UserSession;
import com.cloud.api.bean.AppUpdateInfo;
import com.fenvevex.merchant.common.base.BaseMvpFragment;
import com.fenvevex.merchant.common.base.BasePresenter;
import com.fenvevex.merchant.common.dialog.AppUpdateDialog;
import com.fenvevex.merchant.common.dialog.ConfirmDialog;
import com.fenvevex.merchant.login.LoginActivity;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.merchant.R;

public class MoreFragment extends BaseMvpFragment implements MoreContract.MoreView {

    /**
     * Shared with LogoutClickListener, which creates it on the first logout click and reuses it
     * afterwards; it is null until then.
     */
    ConfirmDialog confirmDialog;

    /**
     * The app's session, read for the logged-in state of the logout button.
     */
    private UserSession session;

    /**
     * Hands the base fragment the presenter from createPresenter, so both paths yield a
     * MorePresenter bound to the hosting activity.
     */
    public BasePresenter newPresenter() {
        return createPresenter();
    }

    public MorePresenter createPresenter() {
        return new MorePresenter(getActivity());
    }

    @Override
    public boolean shouldReloadOnResume() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here, before onCreateView needs it to set the logout button's enabled state.
        session = UserSession.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        Button btnUpdate = (Button) view.findViewById(R.id.version_update_btn);
        btnUpdate.setOnClickListener(new UpdateClickListener(this));

        Button btnVersion = (Button) view.findViewById(R.id.version_info_btn);
        btnVersion.setOnClickListener(new VersionClickListener(this));

        Button btnFeedback = (Button) view.findViewById(R.id.feedback_btn);
        btnFeedback.setOnClickListener(new FeedbackClickListener(this));

        // logout button
        Button btnLogout = (Button) view.findViewById(R.id.logout_btn);
        btnLogout.setOnClickListener(new LogoutClickListener(this, btnLogout));
        // A logged-out user sees the button disabled. Nothing re-reads the session on resume, so
        // the state reflects the session at the time the view was built.
        btnLogout.setEnabled(session.isLoggedIn());
        return view;
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.more));
        super.onResume();
    }

    @Override
    public void showLatestVersionToast() {
        ToastUtils.showShortToast(getActivity(), R.string.version_is_latest, true);
    }

    @Override
    public void showUpdateDialog(final AppUpdateInfo updateInfo) {
        AppUpdateDialog updateDialog = new AppUpdateDialog();
        Bundle bundle = new Bundle();
        // The update info travels two ways: in the dialog's arguments under update_info, and
        // directly to the confirm listener, which uses it to start the download.
        bundle.putSerializable("update_info", updateInfo);
        updateDialog.setArguments(bundle);
        updateDialog.setConfirmListener(new UpgradeConfirmListener(this, updateInfo));
        updateDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Names the downloaded package from the common app name and the server's version name. For
     * example, app name App with version 2.1.0 gives App_2.1.0.apk.
     */
    final String getApkFileName(AppUpdateInfo updateInfo) {
        return getString(com.hikvision.common.R.string.app_name) + "_" + updateInfo.getVersionName() + ".apk";
    }

    @Override
    public void onLogoutSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.has_logged_out, true);

        // Finds the button through the current view, so onCreateView must have run before this
        // callback.
        Button btnLogout = (Button) getView().findViewById(R.id.logout_btn);
        btnLogout.setEnabled(false);
        // jump to login page
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showUnknownError() {
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        ToastUtils.showShortToast(getActivity(), errorMsg, false);
    }

}
