/*
 * ProgressBar subclass that draws a filled circle and a bold percentage label over the normal
 * drawing. Colors, text size and max are read once from attributes at construction. setProgress
 * clamps the value and keeps it in this class's own field without passing it to the superclass.
 * onDraw computes the percentage from that field and this class's max.
 */
package com.huantansheng.easyphotos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.huantansheng.easyphotos.R;

public class NumberProgressBar extends ProgressBar {

    private Paint paint = new Paint();
    private int textColor;
    private float textSize;
    private int max;
    private int progress;
    private int circleColor;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberProgressBar);
        textColor = typedArray.getColor(R.styleable.NumberProgressBar_nTextColor, Color.WHITE);
        // getDimension returns pixels, so the default size is 40 px when the attribute is absent.
        textSize = typedArray.getDimension(R.styleable.NumberProgressBar_nTextSize, 40);
        max = typedArray.getInteger(R.styleable.NumberProgressBar_nMax, 100);
        circleColor = typedArray.getColor(R.styleable.NumberProgressBar_nCircleColor, Color.TRANSPARENT);
        typedArray.recycle();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both center coordinates use half the width, so the drawing is centered vertically only
        // when height equals width.
        int radius = getWidth() / 2;
        paint.setStrokeWidth(0);
        paint.setColor(circleColor);
        // The drawn radius shrinks by 35/131 of itself: a width of 262 gives radius 131 and a
        // circle radius of 96.
        canvas.drawCircle(radius, radius, radius - (radius / 131f) * 35, paint);

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Integer cast truncates: progress 37 with max 200 gives 0.185 * 100, shown as 18%.
        int percent = (int) ((progress / (float) max) * 100);
        float textWidth = paint.measureText(percent + "%");
        // Subtracting half the measured width centers the text horizontally; a baseline half the
        // text size below center roughly centers it vertically.
        canvas.drawText(percent + "%", radius - textWidth / 2f, radius + textSize / 2f, paint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Negative values throw, while values above max are clamped: 150 with max 100 stores 100.
        // postInvalidate allows calls from non-UI threads.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }
}
