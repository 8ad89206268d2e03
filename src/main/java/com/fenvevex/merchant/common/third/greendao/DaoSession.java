package com.fenvevex.merchant.common.third.greendao;

import java.util.Map;

import org.a.a.b.d_2;

import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;

public class DaoSession extends org.a.a.c_2 {

    private final org.a.a.c.a_2 messageDaoConfig;

    private final MessageDao messageDao;

    public DaoSession(org.a.a.a.a_2 db, d_2 type, Map<Class<? extends org.a.a.a_2<?, ?>>, org.a.a.c.a_2>
            daoConfigMap) {
        super(db);

        // A missing MessageDao.class entry in the map throws NullPointerException here.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).a();
        messageDaoConfig.a(type);

        messageDao = new MessageDao(messageDaoConfig, this);

        a(PushMessage.class, messageDao);
    }
    
    /**
     * DatabaseManager calls this when it closes the session.
     */
    public void clearCache() {
        messageDaoConfig.c();
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

}
