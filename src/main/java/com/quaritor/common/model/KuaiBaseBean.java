/*
 * Holds the integer result code shared by the Kuai response types.
 */
package com.quaritor.common.model;

public class KuaiBaseBean {
    int result;

    public int getResult() {
        return result;
    }
}
