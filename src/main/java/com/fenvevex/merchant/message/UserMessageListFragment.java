/*
 * Announcement list tab. createPresenter supplies a MessagePresenter, and when that presenter
 * loads, showMessages wraps a MessageListAdapter over its list in an empty-view adapter with a
 * no-message tip. Row clicks go through MessageItemListener back to the presenter. refreshMessages
 * redraws after a delete, and openMessageDetail starts MessageDetailActivity with the chosen
 * message. The remaining methods turn loading and error callbacks into a dialog or a short toast.
 */
package com.fenvevex.merchant.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvevex.merchant.common.base.BaseMvpFragment;
import com.fenvevex.merchant.common.base.BasePresenter;
import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.merchant.R;

import java.util.List;

/**
 * Description: 公告列表页面
 */
public class UserMessageListFragment extends BaseMvpFragment implements MessageContract.MessageView {

    private RecyclerView recyclerView;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Each call builds a new presenter bound to the current activity.
     */
    public MessagePresenter newPresenter() {
        return new MessagePresenter(getActivity());
    }

    @Override
    public boolean shouldReloadOnResume() {
        // Returns false; the list is loaded by the presenter's attachView.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_message_list, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.public_message_list_recycler_view);
        // 设置布局
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置分割线
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), RecyclerViewDivider.HORIZONTAL_DIVIDER, 0, 0));
        return rootView;
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.announcement));
        super.onResume();
    }

    @Override
    public void showMessages(List<PushMessage> messages) {
        // Each call builds new adapters and a new empty view around the given list, replacing
        // whatever the RecyclerView showed before.
        com.c.a.adapter.LayoutItemAdapter<PushMessage> practicalAdapter = new MessageListAdapter(
                this, getActivity(), R.layout.message_list_item_layout, messages);
        practicalAdapter.setItemClickListener(new MessageItemListener(this));

        com.c.a.adapter.empty.EmptyViewAdapter emptyViewAdapter = new com.c.a.adapter.empty.EmptyViewAdapter<>(practicalAdapter);
        View emptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.empty_view, recyclerView, false);
        ((TextView) emptyView.findViewById(R.id.empty_tip_tv)).setText(R.string.no_message);

        emptyViewAdapter.setEmptyView(emptyView);
        // The outer empty-view adapter is the one set, so refreshMessages notifies it rather than
        // the inner list adapter.
        recyclerView.setAdapter(emptyViewAdapter);
    }

    @Override
    public void refreshMessages() {
        // Needs showMessages to have set an adapter first, because getAdapter is used without a
        // check.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void openMessageDetail(PushMessage message) {
        Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
        // Only the message is sent, so the detail screen's notification flag stays false and back
        // does not relaunch the app.
        intent.putExtra("message", message);
        startActivity(intent);
    }

    //加载中
    @Override
    public void showLoading() {
        showLoadingDialog("", true);
    }

    //取消加载中
    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showUnknownError() {
        //这里是未接触过的错误，无法给予错误提示
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkError() {
        //链接错误（没联网
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    }

    @Override
    public void showErrorMessage(String errMsg) {
        //一般错误提示
        ToastUtils.showShortToast(getActivity(), errMsg, false);
    }
}
