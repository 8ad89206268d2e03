package com.cloud.api.bean;

import java.io.Serializable;

/**
 * Application configuration kept in the session; the server sends no fields for it yet.
 */
public class AppConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
