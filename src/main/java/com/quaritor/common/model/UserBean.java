/*
 * Holds a user's profile fields as private strings exposed through getters only; it implements
 * Serializable so an instance can go through Java serialization or be put in an Android Bundle as
 * a Serializable extra.
 */
package com.quaritor.common.model;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String email;
    private String appTypeId;
    private String imgUrl;
    private String lastDevice;
    private String name;
    private String openId;
    private String passId;
    private String userType;


    public String getPassId() {
        return passId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getEmail() {
        return email;
    }

    public String getLastDevice() {
        return lastDevice;
    }

    public String getUserType() {
        return userType;
    }
}
