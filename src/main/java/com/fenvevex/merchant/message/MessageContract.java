/*
 * Declares what the presenter asks of the message list view: show a loaded list, redraw it, open
 * one message.
 */
package com.fenvevex.merchant.message;

import com.fenvevex.merchant.common.base.RequestView;
import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;

import java.util.List;

/**
 * Description: 公共消息契约类
 */
public class MessageContract {

    interface MessageView extends RequestView {
        void showMessages(List<PushMessage> messages);

        void refreshMessages();

        void openMessageDetail(PushMessage message);
    }
}
