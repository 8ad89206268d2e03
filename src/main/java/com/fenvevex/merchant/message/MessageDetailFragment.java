/*
 * Shows one pushed message and marks it read. onCreate reads the message and the notification flag
 * from the arguments and saves an unread message with state 1. onCreateView fills the text with
 * the content after toDBC, and onResume titles the toolbar. updateMessage repeats the marking and
 * display for a message that arrives later. When the screen was opened from a notification, back
 * starts the app's main screen before the press falls through.
 */
package com.fenvevex.merchant.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvevex.merchant.common.base.BackHandledFragment;
import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;
import com.fenvevex.merchant.common.third.greendao.DatabaseManager;
import com.fenvevex.merchant.main.MainActivity;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.StringCaseConverter;
import com.hikvision.park.merchant.R;

/**
 * Description: 公告消息详情页面fragment
 */
public class MessageDetailFragment extends BackHandledFragment {

    private PushMessage message;

    private TextView contentView;

    private boolean notificationFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        message = (PushMessage)args.getSerializable("message");
        notificationFlag = args.getBoolean("notification_flag", false);
        markAsRead();
    }

    /**
     * 标记为已读
     */
    private void markAsRead() {
        // Null and 0 both count as unread; any other state is left alone and nothing is written.
        if (message.getMsgState() == null || message.getMsgState() == 0) {
            message.setMsgState(1);
            DatabaseManager databaseManager = DatabaseManager.getInstance(getActivity());
            // insertOrReplace writes the row by key whether or not it already exists in the
            // database.
            databaseManager.getDaoSession().getMessageDao().insertOrReplace(message);
            databaseManager.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message_detail, container, false);
        contentView = (TextView) rootView.findViewById(R.id.message_content_tv);
        contentView.setText(StringCaseConverter.toDBC(message.getContent()));
        return rootView;
    }

    @Override
    public void onResume() {
        setupToolbar(message.getTitle());
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        if (notificationFlag) {
            // If the app is running, MainActivity is started in a new task. Otherwise the
            // package's launch intent is used, resetting the task if needed.
            if (AppUtils.isAppRunning(getActivity())) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
            } else {
                Intent intent = getActivity().getPackageManager().
                        getLaunchIntentForPackage(getActivity().getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                getActivity().startActivity(intent);
            }
        }
        // Returning false lets the activity go on to pop its back stack or finish.
        return false;
    }

    public void updateMessage(PushMessage message) {
        // Ignored when the fragment is not attached or the message is null.
        if (isAdded() && message != null) {
            this.message = message;
            markAsRead();
            setupToolbar(message.getTitle());
            // Unlike onCreateView, this sets the content without toDBC.
            contentView.setText(message.getContent());
        }
    }
}
