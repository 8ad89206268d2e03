/*
 * Receives the results of JPush alias and tag operations, logs success or failure with the
 * sequence number, and resends the matching operation when the error code is 6002 or 6014. The
 * sequence constants from JPushHelper pick what to resend: a tag set is resent with the tags
 * carried in the result, an alias set with the alias from the result, and a tag clean or alias
 * delete is simply repeated. Retries reuse the same sequence, so an operation that keeps failing
 * with those codes is resent each time its result arrives, with no count or delay.
 */
package com.fenvevex.merchant.common.third.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.apache.log4j.Logger;

public class JPushOperatorResultReceiver extends JPushMessageReceiver {
    private static final Logger logger = Logger.getLogger(JPushOperatorResultReceiver.class);

    @Override
    public void onTagOperatorResult(Context context, JPushMessage tagCmdResult) {
        int seq = tagCmdResult.getSequence();
        int errCode = tagCmdResult.getErrorCode();
        if (errCode == 0) {
            logger.info("JPush tag operate success, seq : " + seq);
        } else {
            logger.error("JPush tag operate fail, seq : " + seq + ", error code : " + errCode);
            // Only these two codes lead to a retry; any other failure is logged and dropped.
            if (errCode == 6002 || errCode == 6014) {
                logger.info("Retry tag operator now");
                // Sequences other than the two tag constants fall to default and are ignored.
                switch (seq) {
                    case JPushHelper.TAG_SET_SEQUENCE:
                        JPushInterface.setTags(context, JPushHelper.TAG_SET_SEQUENCE, tagCmdResult.getTags());
                        break;
                    case JPushHelper.TAG_CLEAN_SEQUENCE:
                        JPushInterface.cleanTags(context, JPushHelper.TAG_CLEAN_SEQUENCE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage aliasCmdResult) {
        int seq = aliasCmdResult.getSequence();
        int errCode = aliasCmdResult.getErrorCode();
        if (errCode == 0) {
            logger.info("JPush alia operate success, seq : " + seq);
        } else {
            logger.error("JPush alia operate fail, seq : " + seq + ", error code : " + errCode);
            if (errCode == 6002 || errCode == 6014) {
                logger.info("Retry alia operator now");
                // Same dispatch as for tags, keyed on the two alias sequences.
                switch (seq) {
                    case JPushHelper.ALIA_SET_SEQUENCE:
                        JPushInterface.setAlias(context, JPushHelper.ALIA_SET_SEQUENCE, aliasCmdResult.getAlias());
                        break;
                    case JPushHelper.ALIA_DEL_SEQUENCE:
                        JPushInterface.deleteAlias(context, JPushHelper.ALIA_DEL_SEQUENCE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
