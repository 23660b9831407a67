package com.huantansheng.easyphotos.ui.widget;

/**
 * A highlighted piece of the share description, such as a "#" topic.
 */
public class RObject {
    /**
     * null until set; REditText.setObject ignores null or empty text.
     */
    private String objectText;

    public String getObjectText() {
        return objectText;
    }

    public void setObjectText(String objectText) {
        this.objectText = objectText;
    }
}
