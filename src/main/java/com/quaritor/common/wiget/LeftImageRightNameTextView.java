/*
 * Custom ConstraintLayout that inflates an image-plus-text row and configures it from XML
 * attributes: image size, two image resources, text size, gap, two colours, text, bold and max
 * lines. A checked flag flips through toggle, which swaps in the checked or unchecked image and
 * text colour read in the constructor. setImage and setTv override the initial content at runtime.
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
public class LeftImageRightNameTextView extends ConstraintLayout {
    private ImageView img;
    private TextView tv;
    private boolean checked = false;
    private int uncheckImgSrc;
    private int checkedImgSrc;
    private int unCheckTvColor;
    private int checkedTvColor;

    public LeftImageRightNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot true adds the layout's views under this view, so img and tv are looked up
        // below it; the LayoutParams casts assume they sit directly in a ConstraintLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.cre_left_head_right_name_layout, this, true);

        img = root.findViewById(R.id.left_img);
        tv = root.findViewById(R.id.right_tv);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.home_LeftImageRightTextView);
        // Dimensions come back in pixels; the 10f fallbacks are raw pixels too, not dp.
        float imgLength = typedArray.getDimension(R.styleable.home_LeftImageRightTextView_home_img_width, 10f);
        float imgHeight = typedArray.getDimension(R.styleable.home_LeftImageRightTextView_home_img_height, 10f);

        // Both image states fall back to the same default portrait when the attribute is missing,
        // so toggling then shows no image change.
        uncheckImgSrc = typedArray.getResourceId(R.styleable.home_LeftImageRightTextView_home_img_src, R.mipmap.cre_default_portrait);
        checkedImgSrc = typedArray.getResourceId(R.styleable.home_LeftImageRightTextView_home_img_checked_src, R.mipmap.cre_default_portrait);
        img.setImageResource(uncheckImgSrc);
        float gap = typedArray.getDimension(R.styleable.home_LeftImageRightTextView_home_img_tv_gap, 0f);
        ConstraintLayout.LayoutParams tvParams = (LayoutParams) tv.getLayoutParams();
        // The gap is truncated to whole pixels, e.g. 7.6 becomes a 7 px left margin.
        tvParams.leftMargin = (int) gap;
        tv.setLayoutParams(tvParams);

        // COMPLEX_UNIT_PX is used because getDimension already converted the attribute to pixels;
        // passing it as sp would scale it twice.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.home_LeftImageRightTextView_home_tv_size, 10f));

        unCheckTvColor = typedArray.getColor(R.styleable.home_LeftImageRightTextView_home_tv_color, ContextCompat.getColor(context, android.R.color.black));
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

        // Recycled only after every attribute has been read; the TypedArray must not be used
        // afterwards.
        typedArray.recycle();

    }

    /**
     * 设置图片
     */
    public void setImage(String src, int w, int h) {

        // w and h are pixel sizes and replace those set from XML.
        ConstraintLayout.LayoutParams params = (LayoutParams) img.getLayoutParams();
        params.width = w;
        params.height = h;
        img.setLayoutParams(params);

        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform(0, 0));

        // Glide loads src asynchronously into img and shows the default portrait if the load
        // fails.
        Glide.with(img)
                .load(src)
                .error(R.mipmap.cre_default_portrait)
                .apply(options)
                .into(img);
    }

    public void setTv(String str, int dp) {
        tv.setText(str);
        // The size passed is applied in sp units, unlike the pixel size set from XML.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, dp);
    }

    public void setImageResource(int id) {
        // Sets the image directly without changing checked, so a later toggle replaces it with a
        // stored resource.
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

    public boolean isChecked() {
        return checked;
    }
}
