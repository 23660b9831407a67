/*
 * Holds a DouYinBean under data next to a plain message string.
 */
package com.quaritor.common.model;

public class DouYinRes {
    DouYinBean data;
    String message;

    public DouYinBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
