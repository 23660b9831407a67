/*
 * Clips a view's drawing to a rounded rectangle and can draw a border around it, fed by the owning
 * view's lifecycle. init reads radii, stroke width and color from the RoundCorner attributes and
 * fills the radius arrays, and onSizeChanged records the bounds. On each frame, preDraw opens a
 * layer before the view draws, and drawPath masks the corners, closes that layer and paints the
 * border. The setters rewrite the shared fields and invalidate the view.
 */
package com.quaritor.common.wiget.bottomsheetdialog.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.quaritor.common.R;
import com.quaritor.common.wiget.bottomsheetdialog.UiUtils;

public class RoundHelper {

    private float mRadiusTopLeft;
    private float mRadiusTopRight;
    private float mRadiusBottomRight;
    private float mRadiusBottomLeft;
    private float radius;

    private float mStrokeWidth;
    private int mStrokeColor;

    private int mWidth;
    private int mHeight;

    private Path mPath;
    private Path mTempPath;
    private Paint mPaint;

    private RectF mRectf;
    private RectF mStrokeRectf;

    private View mView;
    private Context mContext;
    private Xfermode mXfermode;
    private float[] mRadius;//圆角矩阵数组，用于绘制圆角
    private float[] mStrokeRadius;//圆角边框矩阵数组，用于绘制圆角边框

    public void init(Context context, AttributeSet attrs, View view) {
        if(view instanceof ViewGroup) {
            //设置一个透明背景用于解决子布局为空时无法实现圆角问题
            if(view.getBackground()==null){
                view.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }

        this.mContext = context;
        this.mView = view;
        this.mRadius = new float[8];
        this.mStrokeRadius = new float[8];
        this.mPaint = new Paint();
        this.mRectf = new RectF();
        this.mStrokeRectf = new RectF();
        this.mPath = new Path();
        this.mTempPath =  new Path();
        // On M and later, drawPath paints the area outside the rounded rectangle with DST_OUT,
        // removing the layer's pixels there; on earlier versions it paints the rounded rectangle
        // itself with DST_IN.
        this.mXfermode = new PorterDuffXfermode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PorterDuff.Mode.DST_OUT : PorterDuff.Mode.DST_IN);

        this.mStrokeColor = Color.WHITE;

        // Dimensions default to 0 and the stroke color to white when an attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundCorner);
        if (ta != null) {
            mRadiusTopLeft = ta.getDimension(R.styleable.RoundCorner_rTopLeftRadius, 0);
            mRadiusTopRight = ta.getDimension(R.styleable.RoundCorner_rTopRightRadius, 0);
            mRadiusBottomLeft = ta.getDimension(R.styleable.RoundCorner_rBottomLeftRadius, 0);
            mRadiusBottomRight = ta.getDimension(R.styleable.RoundCorner_rBottomRightRadius, 0);
            radius = ta.getDimension(R.styleable.RoundCorner_rRadius, 0);
            mStrokeWidth = ta.getDimension(R.styleable.RoundCorner_rStrokeWidth, 0);
            mStrokeColor = ta.getColor(R.styleable.RoundCorner_rStrokeColor, Color.WHITE);
            ta.recycle();
            setRectCorner();
        }
    }

    /**
     * 设置圆角矩阵
     */
    private void setRectCorner() {
        // A positive radius replaces all four corner values every time this runs, including calls
        // from the four-argument setRadius.
        if(radius>0){
            mRadiusTopLeft = radius;
            mRadiusTopRight = radius;
            mRadiusBottomRight = radius;
            mRadiusBottomLeft = radius;
        }

        // Each corner takes two entries, x then y radius, in the top-left, top-right,
        // bottom-right, bottom-left order Path.addRoundRect expects. The clip radius is reduced by
        // the stroke width, while the border keeps the full radius: a 12px corner with a 2px
        // stroke clips at 10px and strokes at 12px.
        mRadius[0] = mRadius[1] = mRadiusTopLeft-mStrokeWidth;
        mRadius[2] = mRadius[3] = mRadiusTopRight-mStrokeWidth;
        mRadius[4] = mRadius[5] = mRadiusBottomRight-mStrokeWidth;
        mRadius[6] = mRadius[7] = mRadiusBottomLeft-mStrokeWidth;

        mStrokeRadius[1] = mStrokeRadius[0] = mRadiusTopLeft;
        mStrokeRadius[3] = mStrokeRadius[2] = mRadiusTopRight;
        mStrokeRadius[5] = mStrokeRadius[4] = mRadiusBottomRight;
        mStrokeRadius[7] = mStrokeRadius[6] = mRadiusBottomLeft;
    }

    /**
     * view发生改变时回调
     *
     * @param w
     * @param h
     */
    public void onSizeChanged(int w, int h) {
        mWidth = w;
        mHeight = h;
        mRectf.set(0, 0, mWidth, mHeight);
        // The stroke is centred on its path, so insetting by half the width keeps it inside the
        // view: 100x50 with a 4px stroke gives (2, 2, 98, 48).
        float halfStrokeWidth = mStrokeWidth/2;
        this.mStrokeRectf.set(halfStrokeWidth,halfStrokeWidth,mWidth-halfStrokeWidth, mHeight-halfStrokeWidth);
    }

    /**
     * 在draw方法前调用进行预处理
     *
     * @param canvas
     */
    public void preDraw(Canvas canvas) {
        //创建新图层，PorterDuffXfermode只能工作在同一个图层中
        canvas.saveLayer(mRectf, null, Canvas.ALL_SAVE_FLAG);
        //缩放画布，修复画圆角边框时，边框不完整问题
        if(mStrokeWidth>0){
            // Shrinks what is drawn next about the centre, leaving a stroke-width margin on each
            // side: 100px wide with a 4px stroke scales by 0.92 to 92px. The corner mask in
            // drawPath is drawn under this scale too.
            canvas.scale((mWidth-mStrokeWidth*2)/mWidth,(mHeight-mStrokeWidth*2)/mHeight,mWidth/2f,mHeight/2f);
        }
    }

    /**
     * 在draw方法后调用进行处理
     *
     * @param canvas
     */
    public void drawPath(Canvas canvas) {
        // Clears the stroke style, width and color left by the previous frame's border pass.
        mPaint.reset();
        mPath.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setXfermode(mXfermode);
        mPath.addRoundRect(mRectf, mRadius, Path.Direction.CCW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTempPath.reset();
            mTempPath.addRect(mRectf, Path.Direction.CCW);
            mTempPath.op(mPath, Path.Op.DIFFERENCE);
            canvas.drawPath(mTempPath, mPaint);
        } else {
            canvas.drawPath(mPath, mPaint);
        }
        mPaint.setXfermode(null);

        // Pops the layer and scale pushed in preDraw, so preDraw must precede each drawPath; the
        // border below is drawn unscaled.
        canvas.restore();

        //绘制圆角边框
        if(mStrokeWidth>0){
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setColor(mStrokeColor);
            mPath.reset();
            mPath.addRoundRect(mStrokeRectf,mStrokeRadius,Path.Direction.CCW);
            canvas.drawPath(mPath,mPaint);
        }
    }

    public void setRadius(float topLeftRadius,float topRightRadius,float bottomRightRadius,float bottomLeftRadius){
        // Does nothing until init has set the context; values go through UiUtils.dip2px before
        // being stored.
        if(mContext!=null){
            mRadiusTopLeft = UiUtils.dip2px(mContext,topLeftRadius);
            mRadiusTopRight = UiUtils.dip2px(mContext,topRightRadius);
            mRadiusBottomRight = UiUtils.dip2px(mContext,bottomRightRadius);
            mRadiusBottomLeft = UiUtils.dip2px(mContext,bottomLeftRadius);
            setRectCorner();
            mView.invalidate();
        }
    }

    public void setRadius(float radius){
        if(mContext!=null){
            this.radius =  UiUtils.dip2px(mContext,radius);
            setRectCorner();
            mView.invalidate();
        }
    }

    public void setStroke(int color,float strokeWidth){
        if(mContext!=null){
            mStrokeWidth =  UiUtils.dip2px(mContext,strokeWidth);
            mStrokeColor = color;
            setRectCorner();
            // The stroke rect's inset is half the stroke width, so it is set again for the new one.
            onSizeChanged(mWidth, mHeight);
            mView.invalidate();
        }
    }
}
