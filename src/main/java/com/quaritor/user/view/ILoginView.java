/*
 * Callbacks a login screen receives about WeChat availability and the loaded user details.
 */
package com.quaritor.user.view;

public interface ILoginView {

    void getWxInstalled(boolean isInstalled);

    void getUserInfo(String name, String imgUrl, boolean isWxLogin);
}
