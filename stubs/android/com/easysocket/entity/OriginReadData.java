// Stands in for the EasySocket library's OriginReadData (library not served): one received frame,
// its 8-byte header and its body (JSON followed by the 4 CRC bytes).
package com.easysocket.entity;

public class OriginReadData {
    private final byte[] headerData;
    private final byte[] bodyData;

    public OriginReadData(byte[] headerData, byte[] bodyData) {
        this.headerData = headerData;
        this.bodyData = bodyData;
    }

    public byte[] getHeaderData() {
        return headerData;
    }

    public byte[] getBodyData() {
        return bodyData;
    }
}
