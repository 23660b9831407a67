package com.quaritor.common.model;

import java.io.Serializable;

/**
 * The login answer: whether the login went through and the session token.
 */
public class LoginBean implements Serializable {
    /**
     * Filled by the response converter; the class has no setters.
     */
    private boolean loginStatus;
    private String token;

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public String getToken() {
        return token;
    }
}
