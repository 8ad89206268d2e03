/*
 * Full-window update prompt built from an AppUpdateInfo passed in its arguments. It shows either a
 * single forced-update button or a cancel/confirm pair, depending on isForce. Clicks go to
 * listener classes in this package, which read and change the dialog's package-private fields.
 * Those listeners report the choice through the ConfirmResultListener given to setConfirmListener,
 * and swap the text and buttons while the download manager is disabled.
 */
package com.fenvevex.merchant.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.park.merchant.R;

public class AppUpdateDialog extends AppCompatDialogFragment {

    /**
     * Loaded in onCreate from the "update_info" argument, so callers must supply it with
     * setArguments before showing the dialog. onCreateView and every listener assume it is
     * non-null.
     */
    AppUpdateInfo updateInfo;

    TextView titleView;
    TextView contentView;
    Button forceUpdateBtn;
    Button enableDownloadBtn;
    LinearLayout selectableBtnLayout;

    /**
     * One shared handler, attached to enableDownloadBtn by whichever update listener finds the
     * download manager disabled.
     */
    View.OnClickListener downloadManagerListener = new DownloadManagerEnableListener(this);

    ConfirmDialog.ConfirmResultListener confirmListener;

    /**
     * Set only by ForceUpdateListener after a successful confirm. onDismiss uses it to tell a
     * confirmed forced update from any other dismissal.
     */
    boolean confirmed;

    public AppUpdateDialog() {
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateInfo = (AppUpdateInfo) getArguments().getSerializable("update_info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        titleView.setText(String.format(getString(R.string.found_new_version), updateInfo.getVersionName()));
        contentView = (TextView) view.findViewById(R.id.content_tv);
        contentView.setText(updateInfo.getUpdateLog());
        enableDownloadBtn = (Button) view.findViewById(R.id.enable_download_manager_state_btn);
        forceUpdateBtn = (Button) view.findViewById(R.id.force_update_btn);
        selectableBtnLayout = (LinearLayout) view.findViewById(R.id.selectable_btn_layout);
        Button negativeBtn = (Button) view.findViewById(R.id.negative_btn);
        Button positiveBtn = (Button) view.findViewById(R.id.positive_btn);
        // isForce equal to 1 selects forced mode; any other value, such as 0, shows the optional
        // negative/positive pair.
        forceUpdateBtn.setVisibility(updateInfo.getIsForce() == 1 ? View.VISIBLE : View.GONE);
        selectableBtnLayout.setVisibility(updateInfo.getIsForce() == 1 ? View.GONE : View.VISIBLE);
        if (updateInfo.getIsForce() == 1) {
            // 强制升级
            forceUpdateBtn.setOnClickListener(new ForceUpdateListener(this));
        } else {
            negativeBtn.setOnClickListener(new CancelUpdateListener(this));
            positiveBtn.setOnClickListener(new ConfirmUpdateListener(this));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // In forced mode, a dismissal that did not come from a confirmed click, such as a back
        // press, is reported as a refusal. The optional mode reports its own refusal in
        // CancelUpdateListener.
        if (updateInfo.getIsForce() == 1 && !confirmed && confirmListener != null) {
            confirmListener.onResult(false);
        }
    }

    public void setConfirmListener(ConfirmDialog.ConfirmResultListener listener) {
        this.confirmListener = listener;
    }


}
