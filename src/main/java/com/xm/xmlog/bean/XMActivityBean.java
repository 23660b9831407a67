/*
 * Holds one behaviour event as read-only fields that can be filled only through the nested
 * Builder. The Builder stamps the current time when it is created, and setActTime can replace that
 * time. ActivityLogger reads the fields back to store and send the event.
 */
package com.xm.xmlog.bean;

/**
 * One act (behaviour) event. The time is when the event was built unless set.
 */
public class XMActivityBean {

    private String actentryid;
    private String entrytype;
    private String actid;
    private String subactid;
    private String materialid;
    private String type;
    /**
     * Epoch milliseconds, sent as the "timestamp" field of the act log.
     */
    private long actTime;

    public String getActentryid() {
        return actentryid;
    }

    public String getEntrytype() {
        return entrytype;
    }

    public String getActid() {
        return actid;
    }

    public String getSubactid() {
        return subactid;
    }

    public String getMaterialid() {
        return materialid;
    }

    public String getType() {
        return type;
    }

    public long getActTime() {
        return actTime;
    }

    /**
     * Each builder owns one bean, and build returns that same instance. Setters called after build
     * still change the returned bean, and building twice yields one shared object.
     */
    public static class Builder {
        private final XMActivityBean bean = new XMActivityBean();

        public Builder() {
            // The default is the builder's creation time, not the build time; for example, a
            // builder made at time t and built 5 s later still carries t.
            bean.actTime = System.currentTimeMillis();
        }

        public Builder setActentryid(String actentryid) {
            bean.actentryid = actentryid;
            return this;
        }

        public Builder setEntrytype(String entrytype) {
            bean.entrytype = entrytype;
            return this;
        }

        public Builder setActid(String actid) {
            bean.actid = actid;
            return this;
        }

        public Builder setSubactid(String subactid) {
            bean.subactid = subactid;
            return this;
        }

        public Builder setMaterialid(String materialid) {
            bean.materialid = materialid;
            return this;
        }

        public Builder setType(String type) {
            bean.type = type;
            return this;
        }

        public Builder setActTime(long actTime) {
            bean.actTime = actTime;
            return this;
        }

        public XMActivityBean build() {
            return bean;
        }
    }
}
