/*
 * Wraps the JPush SDK calls the app uses: init with a debug flag, stopping and resuming push, and
 * binding or clearing the per-user alias and tags. Each alias and tag call carries one of the
 * fixed sequence numbers below, which JPushOperatorResultReceiver reads back to decide which call
 * to resend.
 */
package com.fenvevex.merchant.common.third.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushHelper {

    // Tag 和 Alias 操作 ID
    static final int TAG_SET_SEQUENCE = 1001;
    static final int TAG_CLEAN_SEQUENCE = 1002;
    static final int ALIA_SET_SEQUENCE = 1003;
    static final int ALIA_DEL_SEQUENCE = 1004;

    public static void initPush(Context context, boolean isDebug) {
        //noinspection ConstantConditions
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(context);
    }

    /**
     * Both calls are asynchronous; their results come back to the operator-result receiver under
     * sequences 1004 and 1002.
     */
    public static void resetAliasAndTags(Context context) {
        JPushInterface.deleteAlias(context, JPushHelper.ALIA_DEL_SEQUENCE);
        JPushInterface.cleanTags(context, JPushHelper.TAG_CLEAN_SEQUENCE);
    }

    /**
     * The alias is built from the user id, e.g. user 42 gives aliasName_42, and a null id gives
     * aliasName_null. A tag list such as "a,b,a" becomes the ordered set {a,b} before the SDK
     * filters out invalid tags; a null or empty list leaves tags untouched.
     */
    public static void setAliasAndTags(Context context, Long userId, String strTags) {
        JPushInterface.setAlias(context, ALIA_SET_SEQUENCE, "aliasName_" + userId);
        if (!TextUtils.isEmpty(strTags)) {
            String[] arr = strTags.split(",");
            Set<String> tags = new LinkedHashSet<>();
            Collections.addAll(tags, arr);
            Set<String> filteredTags = JPushInterface.filterValidTags(tags);
            JPushInterface.setTags(context, TAG_SET_SEQUENCE, filteredTags);
        }
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

}
