package com.xm.xmlog.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own parameters of a custom open log, sent beside the common ones.
 */
public class XMCustomOpenParamBean {

    private final Map<String, String> paramMap = new HashMap<>();

    /**
     * Copies the entries, so later changes to the caller's map are not seen; a null map throws.
     */
    public XMCustomOpenParamBean(Map<String, String> paramMap) {
        this.paramMap.putAll(paramMap);
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }
}
