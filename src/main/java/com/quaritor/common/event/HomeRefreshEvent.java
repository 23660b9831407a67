package com.quaritor.common.event;

/**
 * 首页刷新 事件
 */
public class HomeRefreshEvent {
}
