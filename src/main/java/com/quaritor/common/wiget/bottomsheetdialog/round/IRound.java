package com.quaritor.common.wiget.bottomsheetdialog.round;

/**
 * Corner and stroke contract for rounded views; RoundHelper takes the values in dp.
 */
public interface IRound {

    /**
     * 设置圆角
     * @param radius
     */
    void setRadius(float radius);

    /**
     * 设置上下左右圆角
     *
     * @param topLeft
     * @param rightTop
     * @param rightBottom
     * @param bottomLeft
     */
    void setRadius(float topLeft, float rightTop, float rightBottom, float bottomLeft);

    /**
     * 设置描边
     * @param color
     * @param width
     */
    void  setStroke(int color, float width);
}
