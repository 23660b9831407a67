/*
 * Message header holding only an integer message id, fixed at construction.
 */
package com.quaritor.transfe.bean;

import java.io.Serializable;

public class BodyHeadBean implements Serializable {

    public int MsgId;

    public BodyHeadBean(int msgId) {
        MsgId = msgId;
    }
}
