/*
 * Message whose data part pairs an integer result code with the ID of the file it concerns.
 */
package com.quaritor.transfe.bean;

import java.io.Serializable;

public class DataBodyBean implements Serializable {

    public BodyHeadBean Header;

    public DataBodyInner Data;

    public static class DataBodyInner implements Serializable{
        public int Result;

        public String FileID;
    }
}
