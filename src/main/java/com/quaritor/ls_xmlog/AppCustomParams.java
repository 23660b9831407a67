/*
 * Adapts a replaceable UserInfo to the IXMCustomParams interface. Each user getter forwards to the
 * current UserInfo, the extra-info map is always null, and the platform id is the fixed string
 * Android.
 */
package com.quaritor.ls_xmlog;

import com.xm.xmcommon.interfaces.IXMCustomParams;

import java.util.Map;

public class AppCustomParams implements IXMCustomParams {

    /**
     * Starts as a new UserInfo so the getters work before setUserInfo is called. setUserInfo needs
     * a non-null argument, since every forwarding getter dereferences this field.
     */
    private UserInfo userInfo = new UserInfo();

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String getLoginToken() {
        return userInfo.getToken();
    }

    @Override
    public String getAccid() {
        return userInfo.getAccid();
    }

    @Override
    public String getMuid() {
        return userInfo.getMuid();
    }

    @Override
    public boolean isVisitor() {
        return userInfo.isVisitor();
    }

    @Override
    public String getMobile() {
        return userInfo.getMobile();
    }

    @Override
    public String getSex() {
        return userInfo.getSex();
    }

    @Override
    public String getBirthday() {
        return userInfo.getBirthday();
    }

    @Override
    public String getRegisterTime() {
        return userInfo.getRegisterTime();
    }

    @Override
    public String getUserType() {
        return userInfo.getUserType();
    }

    @Override
    public Map<String, String> getExtraUserInfoMap() {
        return null;
    }

    @Override
    public String getPlatformId() {
        return "Android";
    }

}
