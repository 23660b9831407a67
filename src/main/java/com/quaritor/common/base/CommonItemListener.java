/*
 * Callback that reports a click on one list item by its position.
 */
package com.quaritor.common.base;

/**
 * 单个条目的点击
 */
public interface CommonItemListener {
    void itemClick(int pos);
}
