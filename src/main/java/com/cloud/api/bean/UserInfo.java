package com.cloud.api.bean;

import java.io.Serializable;

/**
 * The logged-in user; kept in the session, so it is serializable. password holds the MD5 that
 * the app sets after login.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;
    private String userName;
    private String password;
    private String tags;
    private Integer userType;

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTags() {
        return tags;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
