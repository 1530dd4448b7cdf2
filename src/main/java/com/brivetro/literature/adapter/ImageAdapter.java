/*
 * Feeds a banner with one image per CwStuBooksPdfsBean, loading each one as a bitmap through Glide
 * into a custom target kept on the holder. Because the holder keeps that target, each bind can
 * cancel the load started for the holder's previous item before it starts a new one.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brivetro.literature.R;
import com.brivetro.literature.entity.CwStuBooksPdfsBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<CwStuBooksPdfsBean, ImageAdapter.BannerViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    public ImageAdapter(List<CwStuBooksPdfsBean> data, Context context) {
        super(data);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_banner_image, parent, false);
        BannerViewHolder bannerViewHolder = new BannerViewHolder(view);
        return bannerViewHolder;
    }

    @Override
    public void onBindView(BannerViewHolder holder, CwStuBooksPdfsBean bean, int position, int size) {
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context).asBitmap();
        // The stored image URL gets the http: scheme prefix before loading.
        String url = "http:" + bean.getImgNameUrl();
        bitmapRequest.load(url);
        // Clearing the old target first keeps a slower, earlier load from landing on a recycled
        // page, and blanking the view hides the previous picture while the new one loads.
        Glide.with(context).clear(holder.target);
        holder.imageView.setImageDrawable(null);
        holder.target = bitmapRequest.into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                //用于将bitmap加载到imageView上面
                holder.imageView.setImageBitmap(bitmap);
            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        /**
         * Target of the most recent load for this holder; it is null until the first bind.
         */
        SimpleTarget<Bitmap> target;
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.tips_imageview);
        }
    }
}
