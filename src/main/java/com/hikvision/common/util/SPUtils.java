package com.hikvision.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具, 值的类型由传入的对象决定.
 */
public class SPUtils {

    /**
     * 保存数据的文件名
     */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据: String, Integer, Boolean, Float, Long 按各自类型保存, 其他对象保存其 toString().
     *
     * @param context 上下文
     * @param key     键
     * @param object  值
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * 读取数据, 按默认值的类型读取; 键不存在时返回默认值.
     * 例: get(ctx, "UID", 0L) 返回 Long, get(ctx, "ACT", "") 返回 String.
     *
     * @param context       上下文
     * @param key           键
     * @param defaultObject 默认值, 其类型即读取的类型
     * @return 保存的值或默认值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * 移除某个键的值.
     *
     * @param context 上下文
     * @param key     键
     */
    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
