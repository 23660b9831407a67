package com.quaritor.photo.flutter_plugin_base.wxapi;

/**
 * Empty class; it has no members.
 */
public class WXEntryActivity {
}
