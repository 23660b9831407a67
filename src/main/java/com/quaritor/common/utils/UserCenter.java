/*
 * Stores the login token and the current user in XmlDB under two fixed keys, and hands out one
 * shared instance through a lazily loaded holder class.
 */
package com.quaritor.common.utils;

import com.quaritor.common.model.UserBean;

/**
 * @Description : 用户中心
 */
public class UserCenter {

    private UserCenter() {
    }

    private final String KEY_TOKEN = "key_token";

    private final String KEY_USER_INFO = "key_user_info";

    private static class Holder {
        private static final UserCenter instance = new UserCenter();
    }

    public static UserCenter getInstance() {
        return Holder.instance;
    }

    public void saveCurrentToken(String token) {
        XmlDB.saveString(KEY_TOKEN, token);
    }

    /**
     * 获取token
     *
     * @return
     */
    public String getCurrentToken() {
        // Returns an empty string, not null, when no token has been saved.
        return XmlDB.getString(KEY_TOKEN, "");
    }

    /**
     * 用户信息
     *
     * @return
     */
    public UserBean getCurrentUser() {
        return XmlDB.getObject(KEY_USER_INFO, UserBean.class);
    }

    public void saveCurrentUser(UserBean bean) {
        // A null bean is ignored, so it cannot be used to log out; loseEfficacyCurrentUser removes
        // the stored user instead.
        if (bean != null)
            XmlDB.saveObject(KEY_USER_INFO, bean);
    }

    /**
     * 是否已经登录
     *
     * @return
     */
    public boolean isLogin() {
        // Login state rests only on the stored user; a saved token alone does not count.
        return null != getCurrentUser();
    }

    public void loseEfficacyCurrentToken() {
        XmlDB.removeKey(KEY_TOKEN);
    }

    public void loseEfficacyCurrentUser() {
        XmlDB.removeKey(KEY_USER_INFO);
    }
}
