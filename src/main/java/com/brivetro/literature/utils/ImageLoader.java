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

public class ImageLoader implements com.luck.picture.lib.m0.b {

    //----------- single instance start------------
    private static ImageLoader instance;

    private ImageLoader() {

    }

    public static com.luck.picture.lib.m0.b getInstance() {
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
    public void b(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        com.bumptech.glide.i<Bitmap> mBuilder = com.bumptech.glide.c_2.e(context).b();
        mBuilder.a(url).a(180, 180).b().a(0.5f).a(R.drawable.ic_placeholder).a(new com.bumptech.glide.p.j.b(imageView) {
            @Override
            protected void a(Bitmap bitmap) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                circularBitmapDrawable.setCornerRadius(8f);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    @Override
    public void c(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        com.bumptech.glide.c_2.e(context).a(url).a(imageView);
    }

    @Override
    public void d(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        com.bumptech.glide.c_2.e(context).a(url).a(200, 200).b().a(R.drawable.ic_placeholder).a(imageView);
    }

    @Override
    public void a(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        com.bumptech.glide.i<GifDrawable> mBuilder = com.bumptech.glide.c_2.e(context).d();
        mBuilder.a(url).a(imageView);
    }

    @Override
    public void a(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                  SubsamplingScaleImageView longImg, com.luck.picture.lib.p0.f_2 callback) {
        com.bumptech.glide.i<Bitmap> mBuilder = com.bumptech.glide.c_2.e(context).b();
        mBuilder.a(url).a(new com.bumptech.glide.p.j.e_2<Bitmap>(imageView) {
            @Override
            public void b(@Nullable Drawable errorDrawable) {
                super.b(errorDrawable);
                if (callback != null) {
                    callback.a();
                }
            }


            @Override
            public void a(@Nullable Drawable placeholder) {
                super.a(placeholder);
                if (callback != null) {
                    callback.b();
                }
            }

            @Override
            protected void a(@Nullable Bitmap bitmap) {
                if (callback != null) {
                    callback.b();
                }
                if (bitmap != null) {
                    boolean eqLongImage =
                            com.luck.picture.lib.v0.h_2.a(bitmap.getWidth(), bitmap.getHeight());
                    longImg.setVisibility(eqLongImage ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(eqLongImage ? View.GONE : View.VISIBLE);
                    if (eqLongImage) {
                        // 加载长图
                        longImg.setQuickScaleEnabled(true);
                        longImg.setZoomEnabled(true);
                        longImg.setDoubleTapZoomDuration(100);
                        longImg.setMinimumScaleType(2);
                        longImg.setDoubleTapZoomDpi(2);
                        longImg.a(com.luck.picture.lib.widget.longimage.e_2.a(bitmap),
                                new com.luck.picture.lib.widget.longimage.f_2(0, new PointF(0, 0), 0));
                    } else {
                        // 普通图片
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        });
    }
}
