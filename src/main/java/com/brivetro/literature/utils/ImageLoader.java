/*
 * Image engine for the picture selector library, backed by Glide; each method loads a URL into an
 * ImageView with its own size and shape rules. getInstance hands out a lazily created singleton.
 * The five-argument loadImage decodes a bitmap and shows it either in the plain ImageView or in
 * the subsampling view, for images MediaUtils.isLongImg flags, switching their visibility. The
 * four-argument form calls it without a callback.
 */
package com.brivetro.literature.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.brivetro.literature.R;

public class ImageLoader implements com.luck.picture.lib.engine.ImageEngine {

    //----------- single instance start------------
    private static ImageLoader instance;

    private ImageLoader() {

    }

    /**
     * Double-checked locking, so concurrent first calls create only one instance.
     */
    public static com.luck.picture.lib.engine.ImageEngine getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }
    //----------- single instance end------------

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers request 180 by 180, and sizeMultiplier 0.5 makes Glide load at half that,
        // about 90 by 90, center-cropped, with the placeholder shown meanwhile.
        com.bumptech.glide.RequestBuilder<Bitmap> mBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
        mBuilder.load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f).placeholder(R.drawable.ic_placeholder).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap bitmap) {
                // Wraps the decoded bitmap in a drawable with an 8-pixel corner radius instead of
                // setting it directly, which gives the rounded folder thumbnail.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                circularBitmapDrawable.setCornerRadius(8f);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Plain load with Glide's default sizing and no placeholder.
        com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells get a fixed 200 by 200 center crop, with the placeholder until the image
        // loads.
        com.bumptech.glide.Glide.with(context).load(url).override(200, 200).centerCrop().placeholder(R.drawable.ic_placeholder).into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Forces GIF decoding so the animation plays in the view.
        com.bumptech.glide.RequestBuilder<GifDrawable> mBuilder = com.bumptech.glide.Glide.with(context).asGif();
        mBuilder.load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                  SubsamplingScaleImageView longImg, com.luck.picture.lib.listener.OnImageCompleteCallback callback) {
        com.bumptech.glide.RequestBuilder<Bitmap> mBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
        // Custom target, so the loading indicator in callback follows the request: shown on start,
        // hidden on failure and on success.
        mBuilder.load(url).into(new com.bumptech.glide.request.target.ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }


            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            // A null bitmap leaves both views as they are; otherwise one of the two views is made
            // visible and the other hidden.
            @Override
            protected void setResource(@Nullable Bitmap bitmap) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (bitmap != null) {
                    boolean eqLongImage =
                            com.luck.picture.lib.tools.MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
                    longImg.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    // Long images get quick-scale and zoom, a 100 ms double-tap zoom, and the
                    // already decoded bitmap with an explicit initial view state; other images go
                    // straight into the ImageView.
                    if (eqLongImage) {
                        // 加载长图
                        longImg.setQuickScaleEnabled(true);
                        longImg.setZoomEnabled(true);
                        longImg.setDoubleTapZoomDuration(100);
                        longImg.setMinimumScaleType(2);
                        longImg.setDoubleTapZoomDpi(2);
                        longImg.setImage(com.luck.picture.lib.widget.longimage.ImageSource.bitmap(bitmap),
                                new com.luck.picture.lib.widget.longimage.ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        // 普通图片
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        });
    }

    /**
     * Same as the five-argument form, but with no callback, so no loading indicator is driven.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImg) {
        loadImage(context, url, imageView, longImg, null);
    }
}
