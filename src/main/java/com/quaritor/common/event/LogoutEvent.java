package com.quaritor.common.event;

/**
 * 注销成功
 */
public class LogoutEvent extends BaseEvent {

}
