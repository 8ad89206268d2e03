/*
 * Generic full-window confirmation with two buttons. Callers set the content, optional button
 * labels and a result listener. The negative and positive buttons report false or true through
 * ConfirmCancelListener and ConfirmOkListener, then dismiss the dialog.
 */
package com.fenvevex.merchant.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.park.merchant.R;

public class ConfirmDialog extends AppCompatDialogFragment {

    /**
     * Held in plain fields rather than arguments, so setContent and setButtonTexts must run before
     * onCreateView reads them.
     */
    private String content;
    private String negativeText, positiveText;
    private TextView contentView;
    /**
     * Shared with AppUpdateDialog: the result is true for a confirm and false for a cancel or
     * refusal.
     */
    public interface ConfirmResultListener {
        void onResult(boolean result);
    }

    /**
     * Package-private so the button listener classes can read it. It may be null, in which case a
     * click only dismisses the dialog.
     */
    ConfirmResultListener listener;

    public ConfirmDialog() {
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_confirm, container, false);
        contentView = (TextView) view.findViewById(R.id.content_tv);
        contentView.setText(content);
        Button negativeBtn = (Button) view.findViewById(R.id.negative_btn);
        // A null or empty label keeps the text defined in the layout; the positive button below
        // follows the same rule.
        if (!TextUtils.isEmpty(negativeText)) {
            negativeBtn.setText(negativeText);
        }
        negativeBtn.setOnClickListener(new ConfirmCancelListener(this));
        Button positiveBtn = (Button) view.findViewById(R.id.positive_btn);
        if (!TextUtils.isEmpty(positiveText)) {
            positiveBtn.setText(positiveText);
        }
        positiveBtn.setOnClickListener(new ConfirmOkListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setButtonTexts(String negativeText, String positiveText) {
        this.negativeText = negativeText;
        this.positiveText = positiveText;
    }

    public void setListener(ConfirmResultListener listener) {
        this.listener = listener;
    }

}
