package com.cloud.api.bean;

import java.io.Serializable;

/**
 * Base of the order beans (see BagOrderInfo).
 */
public class OrderBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
