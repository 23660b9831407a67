/*
 * A mutable bean with one getter and setter per field and no checks. LsXmlogPlugin fills it in
 * full from each setUserInfo call and passes it to AppCustomParams.
 */
package com.quaritor.ls_xmlog;

/**
 * The signed-in user's details that AppCustomParams hands to the XM SDK; empty for a user not
 * signed in.
 */
public class UserInfo {

    /**
     * Each String field holds the value exactly as Dart sent it, and is null when left out.
     */
    private String token;
    private String accid;
    private String muid;
    /**
     * The only primitive field, so it is false when never set, where the String fields stay null.
     */
    private boolean visitor;
    private String mobile;
    /**
     * Kept as text; no format is checked here.
     */
    private String sex;
    /**
     * Stored as the caller's string, not parsed as a date.
     */
    private String birthday;
    /**
     * Stored as the caller's string, not parsed as a date.
     */
    private String registerTime;
    /**
     * Stored as given, with no check against any set of values.
     */
    private String userType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
