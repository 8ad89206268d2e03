/*
 * Click handler for the message list. A tap asks the presenter to mark and open the message at
 * that position. A long press shows a confirm dialog whose DeleteConfirmListener deletes that
 * position on confirmation.
 */
package com.fenvevex.merchant.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvevex.merchant.common.dialog.ConfirmDialog;
import com.hikvision.park.merchant.R;

/**
 * Description: 信息列表监听器
 */
class MessageItemListener implements com.c.a.adapter.BaseRecyclerAdapter.ItemClickListener {

    final UserMessageListFragment fragment;

    MessageItemListener(UserMessageListFragment fragment) {
        this.fragment = fragment;
    }

    // 点击条目
    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder itemHolder, int position) {
        ((MessagePresenter) fragment.presenter).readMessage(position);
    }

    // 长按条目，确认后删除
    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder itemHolder, int position) {
        ConfirmDialog deleteMessageDialog = new ConfirmDialog();
        deleteMessageDialog.setContent(fragment.getString(R.string.confirm_delete_message_or_not));
        // The position is captured now and used for the delete only when the user answers.
        deleteMessageDialog.setListener(new DeleteConfirmListener(this, position));
        deleteMessageDialog.show(fragment.getChildFragmentManager(), null);
        // Returning true marks the long press as handled.
        return true;
    }

}
