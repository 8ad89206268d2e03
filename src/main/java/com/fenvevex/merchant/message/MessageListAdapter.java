/*
 * Binds each PushMessage to a list row: the title, content and time text, then one of two colour
 * sets chosen by read state. The fragment is used only for its resources. The data list is the
 * presenter's own list, so removals made there show once the adapter is notified.
 */
package com.fenvevex.merchant.message;

import android.content.Context;

import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;
import com.hikvision.park.merchant.R;

import java.util.List;

/**
 * Description: 消息列表adapter
 */
class MessageListAdapter extends com.c.a.adapter.LayoutItemAdapter<PushMessage> {

    final UserMessageListFragment fragment;

    /**
     * layoutId is the row layout and must contain the three text views that convert sets.
     */
    MessageListAdapter(UserMessageListFragment fragment, Context context, int layoutId, List<PushMessage> data) {
        super(context, layoutId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(com.c.a.adapter.holder.CommonViewHolder holder, PushMessage message, int position) {
        holder.setText(R.id.message_title_tv, message.getTitle());
        holder.setText(R.id.message_content_tv, message.getContent());
        holder.setText(R.id.message_time_tv, message.getMsgTime());
        // Only state 1 gets the read colours; any other value, null included, gets the unread
        // colours. Both branches set all three colours, because a reused holder would otherwise
        // keep the previous item's colours.
        if (message.getMsgState() != null && message.getMsgState() == 1){
            // Read rows use one colour for both title and content, and gray_dis for the time.
            holder.setTextColor(R.id.message_title_tv,
                    fragment.getResources().getColor(R.color.message_title_content_read_color));
            holder.setTextColor(R.id.message_content_tv,
                    fragment.getResources().getColor(R.color.message_title_content_read_color));
            holder.setTextColor(R.id.message_time_tv,
                    fragment.getResources().getColor(R.color.gray_dis));
        } else {
            holder.setTextColor(R.id.message_title_tv,
                    fragment.getResources().getColor(R.color.txt_black_color));
            holder.setTextColor(R.id.message_content_tv,
                    fragment.getResources().getColor(R.color.message_content_unread_color));
            holder.setTextColor(R.id.message_time_tv,
                    fragment.getResources().getColor(R.color.message_time_unread_color));
        }
    }
}
