package com.hikvision.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.common.R;

/**
 * 短时提示工具: 成功与失败的提示带不同的图标.
 */
public class ToastUtils {

    /**
     * 显示短时提示.
     *
     * @param context   上下文
     * @param resId     文字资源
     * @param isSuccess true 为成功提示, false 为失败提示
     */
    public static void showShortToast(Context context, int resId, boolean isSuccess) {
        showShortToast(context, context.getString(resId), isSuccess);
    }

    /**
     * 显示短时提示.
     *
     * @param context   上下文
     * @param text      文字
     * @param isSuccess true 为成功提示, false 为失败提示
     */
    public static void showShortToast(Context context, String text, boolean isSuccess) {
        Context appContext = context.getApplicationContext();
        Toast toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(appContext).inflate(R.layout.common_toast, null);
        ((ImageView) view.findViewById(R.id.common_toast_icon)).setImageResource(
                isSuccess ? R.drawable.common_toast_success : R.drawable.common_toast_failure);
        ((TextView) view.findViewById(R.id.common_toast_text)).setText(text);
        toast.setView(view);
        toast.show();
    }
}
