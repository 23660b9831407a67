/*
 * Builds the same kind of row as the name variant from its own layout resource: an image beside a
 * text, sized, coloured and labelled from the home_LeftImageRightTextView attributes. A checked
 * flag, false at start, selects between the two image resources and two text colours read at
 * construction. toggle flips the flag, setCheck sets it outright, and setImage and setTv replace
 * content at runtime.
 */
package com.quaritor.common.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quaritor.common.R;

/**
 * @Description : 左边图片   [ [图片] [文字]  ]
 */
public class LeftImageRightTextView extends ConstraintLayout {
    private ImageView img;
    private TextView tv;
    private boolean checked = false;
    private int uncheckImgSrc;
    private int checkedImgSrc;
    private int unCheckTvColor;
    private int checkedTvColor;

    public LeftImageRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot true; the LayoutParams casts below assume the found views sit
        // directly in a ConstraintLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.common_left_image_right_tv_layout, this, true);

        img = root.findViewById(R.id.left_img);
        tv = root.findViewById(R.id.right_tv);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.home_LeftImageRightTextView);
        // The int fallback 10 widens to a float; like every getDimension result, it is in pixels.
        float imgLength = typedArray.getDimension(R.styleable.home_LeftImageRightTextView_home_img_width, 10);
        float imgHeight = typedArray.getDimension(R.styleable.home_LeftImageRightTextView_home_img_height, 10);

        uncheckImgSrc = typedArray.getResourceId(R.styleable.home_LeftImageRightTextView_home_img_src, R.mipmap.cre_default_portrait);
        // Missing image attributes fall back to the same default portrait for both states.
        checkedImgSrc = typedArray.getResourceId(R.styleable.home_LeftImageRightTextView_home_img_checked_src, R.mipmap.cre_default_portrait);
        img.setImageResource(uncheckImgSrc);
        float gap = typedArray.getDimension(R.styleable.home_LeftImageRightTextView_home_img_tv_gap, 0f);
        ConstraintLayout.LayoutParams tvParams = (LayoutParams) tv.getLayoutParams();
        // The cast truncates, e.g. a 12.5 px gap becomes a 12 px left margin.
        tvParams.leftMargin = (int) gap;
        tv.setLayoutParams(tvParams);

        // Pixel unit because getDimension already applied the screen density.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.home_LeftImageRightTextView_home_tv_size, 10f));

        unCheckTvColor = typedArray.getColor(R.styleable.home_LeftImageRightTextView_home_tv_color, ContextCompat.getColor(context, android.R.color.black));
        // Both colours default to black, so without these attributes the text colour stays the
        // same when checked changes.
        checkedTvColor = typedArray.getColor(R.styleable.home_LeftImageRightTextView_home_tv_checked_color, ContextCompat.getColor(context, android.R.color.black));
        tv.setTextColor(unCheckTvColor);

        tv.setText(typedArray.getString(R.styleable.home_LeftImageRightTextView_home_tv_text));
        boolean bold = typedArray.getBoolean(R.styleable.home_LeftImageRightTextView_home_tv_bold, false);
        if (bold) tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setMaxLines(typedArray.getInt(R.styleable.home_LeftImageRightTextView_home_tv_max_line, 1));

        ConstraintLayout.LayoutParams params = (LayoutParams) img.getLayoutParams();
        params.width = (int) imgLength;
        params.height = (int) imgHeight;
        img.setLayoutParams(params);

        // Must stay after the last attribute read; the array is handed back for reuse.
        typedArray.recycle();

    }

    /**
     * 设置图片
     */
    public void setImage(String src,int w,int h) {

        ConstraintLayout.LayoutParams params = (LayoutParams) img.getLayoutParams();
        params.width = w ;
        params.height = h;
        // Replaces the XML size with w and h in pixels before the load starts.
        img.setLayoutParams(params);

        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(0, 0));

        // Loaded asynchronously; on failure the default portrait is shown.
        Glide.with(img)
                .load(src)
                .error(R.mipmap.cre_default_portrait)
                .apply(options)
                .into(img);
    }

    public void setTv(String str,int dp){
        tv.setText(str);
        // The number is applied as sp, not as the pixel value the constructor used.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,dp);
    }

    public void setImageResource(int id) {
        // Does not touch checked; the next toggle or setCheck overwrites this image.
        img.setImageResource(id);
    }

    /**
     * 切换状态
     */
    public void toggle() {
        checked = !checked;
        if (checked) {
            //选中
            img.setImageResource(checkedImgSrc);
            tv.setTextColor(checkedTvColor);
        } else {
            img.setImageResource(uncheckImgSrc);
            tv.setTextColor(unCheckTvColor);
        }
    }

    /**
     * 设置选中状态
     * @param b
     */
    public void setCheck(boolean b) {
        // Unlike toggle, repeated calls with the same value leave the state unchanged; either way
        // the matching image and colour are reapplied.
        checked = b;
        if (checked) {
            //选中
            img.setImageResource(checkedImgSrc);
            tv.setTextColor(checkedTvColor);
        } else {
            img.setImageResource(uncheckImgSrc);
            tv.setTextColor(unCheckTvColor);
        }
    }

    public boolean isChecked() {
        return checked;
    }
}
