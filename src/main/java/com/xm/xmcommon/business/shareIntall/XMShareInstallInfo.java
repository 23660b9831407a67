package com.xm.xmcommon.business.shareIntall;

/**
 * The share-install data (JSON, read with Gson) that came with an invite link.
 */
public class XMShareInstallInfo {

    /**
     * Gson maps by field name, so these names must match the JSON keys as they stand; renaming one
     * stops it being read.
     */
    private String qqid;
    private String invite_code;
    private String from;
    private String installbatchid;

    public String getQqid() {
        return qqid;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getFrom() {
        return from;
    }

    public String getInstallbatchid() {
        return installbatchid;
    }
}
