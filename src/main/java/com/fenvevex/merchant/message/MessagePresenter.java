/*
 * Loads announcement messages from the local database and applies user actions to them. attachView
 * makes sure a database manager is ready and loads the list. The same list object is handed to the
 * view, so positions coming from the view index it directly. readMessage and deleteMessage change
 * both the list and the database. detachView closes the manager, and getMessageDao recreates it if
 * a call comes after that.
 */
package com.fenvevex.merchant.message;

import android.content.Context;

import com.fenvevex.merchant.common.base.BasePresenter;
import com.fenvevex.merchant.common.third.greendao.DatabaseManager;
import com.fenvevex.merchant.common.third.greendao.MessageDao;
import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 公共信息 prensenter
 */
public class MessagePresenter extends BasePresenter<MessageContract.MessageView> {

    // 公告列表
    private List<PushMessage> messages = new ArrayList<>();
    // 数据库访问管理类
    private DatabaseManager databaseManager;

    public MessagePresenter(Context context) {
        super(context);
        databaseManager = DatabaseManager.getInstance(context);
    }

    @Override
    protected void attachView(MessageContract.MessageView view) {
        super.attachView(view);
        // Covers a manager that detachView set to null, or one that is no longer initialized.
        if (databaseManager == null || !databaseManager.isInitialized()) {
            databaseManager = DatabaseManager.getInstance(getContext());
        }
        loadMessages(0);
    }

    @Override
    protected void detachView() {
        super.detachView();
        databaseManager.close();
        databaseManager = null;
    }

    /**
     * 加载公告信息
     */
    public void loadMessages(int page) {
        // Cleared and refilled in place rather than replaced, because the view's adapter holds
        // this same list object.
        messages.clear();
        List<PushMessage> foundMessages = getMessageDao().queryBuilder()
                .where(MessageDao.Properties.msgType.eq(1001))
                .orderAsc(MessageDao.Properties.msgTime).list();
        // A null query result leaves the list empty, and the view then shows its empty tip.
        if (foundMessages != null) {
            messages.addAll(foundMessages);
        }
        getView().showMessages(messages);
    }

    /**
     * 阅读消息(标记已读)
     */
    public void readMessage(int position) {
        // position must index the list currently shown. A state of 0 or null is set to 1 in memory
        // before the detail screen opens.
        PushMessage message = messages.get(position);
        if (message.getMsgState() == null || message.getMsgState() == 0){
            message.setMsgState(1);
            getMessageDao().update(message);
        }
        getView().openMessageDetail(message);
    }

    /**
     * 删除消息
     */
    public void deleteMessage(int position) {
        PushMessage message = messages.get(position);
        // Example: with three messages, position 1 removes the middle one. The view redraws from
        // the shortened list before the row is deleted from the database.
        messages.remove(message);
        getView().refreshMessages();
        getMessageDao().delete(message);
    }

    private MessageDao getMessageDao() {
        // Recreates the manager after detachView has set it to null.
        if (databaseManager == null) {
            databaseManager = DatabaseManager.getInstance(getContext());
        }
        return databaseManager.getDaoSession().getMessageDao();
    }
}
