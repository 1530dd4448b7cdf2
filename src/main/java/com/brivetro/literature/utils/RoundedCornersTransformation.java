/*
 * Glide transformation that redraws a bitmap with rounded corners. The source is painted through a
 * clamped BitmapShader into a same-size rounded rectangle on an ARGB_8888 bitmap, taken from
 * Glide's pool when one is available. The radius, given in dp, is converted to pixels once with
 * the system display density. equals, hashCode and updateDiskCacheKey all depend on the radius, so
 * Glide caches each radius separately.
 */
package com.brivetro.literature.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    /**
     * Fixed identifier bytes that open the disk cache key.
     */
    private final byte[] idBytes = "com. bumptech.glide.transformations.FillSpace".getBytes(com.bumptech.glide.load.Key.CHARSET);
    private float radius;

    public RoundedCornersTransformation(Context context, int radius) {
        // For example, radius 4 at density 2.5 gives 10 pixels.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                       @NonNull Bitmap toTransform,
                       int outWidth,
                       int outHeight) {
        // The output keeps the source bitmap's dimensions whatever size is requested.
        return transform(pool, toTransform);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransformation) {
            RoundedCornersTransformation other = (RoundedCornersTransformation) o;
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return com.bumptech.glide.util.Util.hashCode(-853012345,
                com.bumptech.glide.util.Util.hashCode(radius));
    }

    private Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform) {
        if (toTransform == null) {
            return null;
        }
        Bitmap target = pool.get(toTransform.getWidth(),
                toTransform.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Falls back to a new bitmap when the pool has none of this size and config.
        if (target == null) {
            target = Bitmap.createBitmap(toTransform.getWidth(),
                    toTransform.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        // Anti-aliasing smooths the curved edges; only pixels inside the rounded rectangle are
        // drawn from the shader.
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return target;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);

        // The radius is cast to an int for the key, so 10.5 pixels is written as 10; these four
        // bytes are fed in twice after the identifier.
        byte[] radiusData = ByteBuffer.allocate(4).putInt((int) radius).array();
        messageDigest.update(radiusData);
        messageDigest.update(radiusData);
    }
}
