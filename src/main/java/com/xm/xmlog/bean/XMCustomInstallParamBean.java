package com.xm.xmlog.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own parameters of a custom install log, sent beside the common ones.
 */
public class XMCustomInstallParamBean {

    private final Map<String, String> paramMap = new HashMap<>();

    /**
     * Copies the entries, so later changes to the caller's map are not seen; a null map throws.
     */
    public XMCustomInstallParamBean(Map<String, String> paramMap) {
        this.paramMap.putAll(paramMap);
    }

    /**
     * Returns the inner map itself, so changes made through it go into the bean.
     */
    public Map<String, String> getParamMap() {
        return paramMap;
    }
}
