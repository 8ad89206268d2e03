/*
 * Host contract for BackHandledFragment, which calls registerBackHandler from every onStart.
 */
package com.fenvevex.merchant.common.base;

/**
 * 处理返回按键事件
 */
public interface BackHandledInterface {
    public void registerBackHandler(BackHandledFragment fragment);
}
