package com.xm.xmlog.interfaces;

/**
 * What a flavor of the log SDK adds when the SDK starts.
 */
public interface ILogFlavorInterface {

    void init();
}
