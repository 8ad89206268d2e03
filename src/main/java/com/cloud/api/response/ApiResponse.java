package com.cloud.api.response;

/**
 * 服务器返回结果：{"code": int, "msg": string, "data": T}，code为0表示成功
 *
 * @param <T> 数据类型
 */
public class ApiResponse<T> {

    /**
     * 成功的返回码
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * token未知或已过期的返回码
     */
    public static final int CODE_LOGIN_EXPIRED = 1002;

    private Integer code;

    private String msg;

    private T data;

    /**
     * 是否成功
     *
     * @return code为0时返回true
     */
    public boolean isSuccess() {
        return code != null && code == CODE_SUCCESS;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
