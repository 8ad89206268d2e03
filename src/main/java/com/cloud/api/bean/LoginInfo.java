package com.cloud.api.bean;

/**
 * Login result: the session token, the video cloud token and app key, and the user.
 */
public class LoginInfo {

    private String token;
    private String ezToken;
    private String ezAppKey;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public String getEzToken() {
        return ezToken;
    }

    public String getEzAppKey() {
        return ezAppKey;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
