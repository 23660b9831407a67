/*
 * Draws the source bitmap into a square as wide as its shorter side, painted only inside a rounded
 * rectangle inset by margin. A radius of 0 gives a circle. equals, hashCode and updateDiskCacheKey
 * all combine radius and margin, so Glide keeps one cached result per pair.
 */
package com.quaritor.common.wiget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the image's corners; a radius of 0 crops it to a circle. margin insets the image.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.quaritor.common.wiget.GlideRoundTransform";
    private final int radius;
    private final int margin;

    public GlideRoundTransform(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output size ignores outWidth and outHeight. An 800x600 source gives 600x600, filled
        // from the source's top-left 600x600 area because the shader is not shifted.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // pool.get, unlike getDirty, returns a cleared bitmap, so everything outside the rounded
        // rectangle stays transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(margin, margin, size - margin, size - margin);
        // With a side of 600 and radius 0, the corner radius becomes 300, half the side.
        float r = radius == 0 ? size / 2f : radius;
        new Canvas(result).drawRoundRect(rect, r, r, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius
                && ((GlideRoundTransform) o).margin == margin;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 31 + margin;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The underscore keeps pairs apart: radius 1 with margin 12 gives "1_12", while radius 11
        // with margin 2 gives "11_2".
        messageDigest.update((ID + radius + "_" + margin).getBytes(Charset.forName("UTF-8")));
    }
}
