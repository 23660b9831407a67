package com.xm.xmcommon.interfaces;

import java.util.Map;

/**
 * The user's identity as the host app knows it, read into the common request parameters.
 */
public interface IXMCustomParams {

    String getLoginToken();

    String getAccid();

    String getMuid();

    boolean isVisitor();

    String getMobile();

    String getSex();

    String getBirthday();

    String getRegisterTime();

    String getUserType();

    /**
     * Extra user fields beside the named ones, keyed by name.
     */
    Map<String, String> getExtraUserInfoMap();

    String getPlatformId();
}
