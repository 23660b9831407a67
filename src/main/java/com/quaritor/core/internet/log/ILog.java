/*
 * Defines a single print call that writes a tagged message to a log.
 */
package com.quaritor.core.internet.log;

public interface ILog {
    void print(String tag, String msg);
}
