/*
 * Message consisting of a header alone, with no data part.
 */
package com.quaritor.transfe.bean;

import java.io.Serializable;

public class HeartBean implements Serializable {

    public BodyHeadBean Header;
}
