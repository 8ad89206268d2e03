package com.cloud.api.bean;

import java.io.Serializable;

/**
 * Application configuration kept in the session; it has no fields.
 */
public class AppConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
