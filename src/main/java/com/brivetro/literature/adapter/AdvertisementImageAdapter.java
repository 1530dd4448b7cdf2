/*
 * Feeds a banner carousel with images given as strings. onCreateHolder builds a bare ImageView
 * that fills the page and is cropped to fill it. onBindView has Glide load each string into that
 * view, showing a placeholder drawable until the load finishes.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetro.literature.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class AdvertisementImageAdapter extends BannerAdapter<String, AdvertisementImageAdapter.ImageHolder> {
    /**
     * Passed to Glide.with in onBindView, so image requests are started from this context rather
     * than from the parent view's.
     */
    private Context context;
    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView image;


        public ImageHolder(@NonNull ImageView view) {
            super(view);
            image = view;

        }
    }

    public AdvertisementImageAdapter(List<String> datas,Context context) {
        super(datas);
        this.context=context;
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {

        Glide.with(context)
                .load(data)
                .placeholder(R.drawable.loading_background)
                .into(holder.image);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder's root is the ImageView itself, so no layout is inflated. MATCH_PARENT in
        // both directions makes it fill the banner page.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }
}
