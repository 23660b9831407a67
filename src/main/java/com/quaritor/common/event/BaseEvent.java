/*
 * Empty shared supertype; LoginEvent and LogoutEvent extend it without adding members.
 */
package com.quaritor.common.event;

public class BaseEvent {
}
