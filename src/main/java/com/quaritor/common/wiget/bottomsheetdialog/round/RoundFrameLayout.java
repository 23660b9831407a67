/*
 * A FrameLayout that hands all corner work to a RoundHelper. The helper gets the attributes at
 * construction and the new size on every size change. Its preDraw and drawPath calls wrap each
 * draw pass. The IRound setters pass straight through to it.
 */
package com.quaritor.common.wiget.bottomsheetdialog.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout clipped to the corners that RoundHelper reads from its RoundCorner attributes.
 */
public class RoundFrameLayout extends FrameLayout implements IRound {
    /**
     * Created at field initialisation, which runs before the constructor body, so it exists when
     * init is called.
     */
    private final RoundHelper helper = new RoundHelper();

    public RoundFrameLayout(Context context) {
        // Chains with null attrs, so helper.init runs on both construction paths.
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper.init(context, attrs, this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after super, so the helper sees the final width and height before the next draw.
        helper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // preDraw comes before super.draw and drawPath after it, so the helper's work brackets the
        // background and every child.
        helper.preDraw(canvas);
        super.draw(canvas);
        helper.drawPath(canvas);
    }

    @Override
    public void setRadius(float radius) {
        helper.setRadius(radius);
    }

    @Override
    public void setRadius(float topLeft, float rightTop, float rightBottom, float bottomLeft) {
        helper.setRadius(topLeft, rightTop, rightBottom, bottomLeft);
    }

    @Override
    public void setStroke(int color, float width) {
        helper.setStroke(color, width);
    }
}
