/*
 * Sends the feedback text to the server together with the current user's id. Progress and the
 * result reach the feedback view through FeedbackSubmitCallback.
 */
package com.fenvevex.merchant.more.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.UserSession;
import com.cloud.api.bean.UserInfo;
import com.fenvevex.merchant.common.base.BasePresenter;

import org.apache.log4j.Logger;

/**
 * 提交意见反馈Presenter
 */
public class FeedbackPresenter extends BasePresenter<FeedbackContract.FeedbackView> {

    private static final Logger LOGGER = Logger.getLogger(FeedbackPresenter.class);

    public FeedbackPresenter(Context context) {
        super(context);
    }

    public void submitFeedback(String content) {
        // Empty text is only logged. The view gets no callback and no loading dialog, so the user
        // sees nothing.
        if (TextUtils.isEmpty(content)) {
            LOGGER.warn("feedback content is empty");
            return;
        }
        UserInfo userInfo = UserSession.getInstance(getContext()).getUserInfo();
        Long userId;
        if (userInfo != null) {
            userId = userInfo.getUserId();
        } else {
            // Without stored user info, the feedback is sent with id 0.
            userId = 0L;
        }
        getView().showLoading();
        addSubscription(api.sendFeedback(content, userId,
                2).subscribe(createSubscriber(
                new FeedbackSubmitCallback(this), getView(), false)));
    }

}
