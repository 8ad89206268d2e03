/*
 * Shows the feedback form and implements the callbacks that FeedbackPresenter drives. The text
 * field and submit button sit in package-visible fields, so SubmitClickListener can read the text
 * and reach the presenter, which createPresenter supplies. Request errors become toasts. Success
 * shows a toast and finishes the hosting activity.
 */
package com.fenvevex.merchant.more.feedback;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenvevex.merchant.common.base.BaseMvpFragment;
import com.fenvevex.merchant.common.base.BasePresenter;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.ClearEditText;
import com.hikvision.park.merchant.R;

/**
 * 意见反馈、投诉Fragment
 */
public class FeedbackFragment extends BaseMvpFragment
        implements FeedbackContract.FeedbackView {

    /**
     * Set in onCreateView and read by SubmitClickListener at click time.
     */
    EditText contentEditText;

    Button submitButton;

    public BasePresenter newPresenter() {
        return createPresenter();
    }

    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(getActivity());
    }

    @Override
    public boolean shouldReloadOnResume() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        contentEditText = (EditText) view.findViewById(R.id.content_et);
        contentEditText.addTextChangedListener(new ContentTextWatcher(this));
        // ClearEditText builds these filters from 100 and its INVALID_CHAR value. setFilters
        // replaces any filters the layout defined for the field.
        InputFilter[] emojiRegexFilter = ClearEditText
                .getEditTextFilter(100, ClearEditText.INVALID_CHAR);
        contentEditText.setFilters(emojiRegexFilter);
        submitButton = (Button) view.findViewById(R.id.submit_btn);
        // The button only forwards the text; the empty-content check happens in FeedbackPresenter.
        submitButton.setOnClickListener(new SubmitClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.feedback));
        super.onResume();
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.feedback_success, true);
        // Finishing the activity closes the form once the send has succeeded.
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
