/*
 * Supplies the server base address for the debug build and for the release build.
 */
package com.quaritor.core.internet.environment;

public interface IEnvironment {

    /**
     * 调试环境
     */
    String getDebugUrl();

    /**
     * 正式环境
     */
    String getReleaseUrl();

}
