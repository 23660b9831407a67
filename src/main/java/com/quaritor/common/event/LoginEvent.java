package com.quaritor.common.event;

/**
 * 登录成功
 */
public class LoginEvent extends BaseEvent {

}
