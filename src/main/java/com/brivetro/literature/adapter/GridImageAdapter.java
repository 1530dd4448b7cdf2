/*
 * Backs a picture-picker grid in which each LocalMedia in mediaList becomes a thumbnail cell with
 * a delete icon. While fewer than maxSelectNum items are held, a trailing add cell calls
 * OnAddClickListener. isAddPosition, getItemViewType and getItemCount agree on this layout, so the
 * add cell sits at the index equal to mediaList.size(). removeItem and a cell's delete icon both
 * remove the entry, then notify a removal and a range change. Item and long-click listeners are
 * attached during binding, so they must be set before the cells bind.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.brivetro.literature.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final OnAddClickListener addListener;
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Capacity of the grid, 3 unless setMaxSelectNum changes it; that setter does not notify the
     * grid.
     */
    private int maxSelectNum = 3;
    private final LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener longClickListener;

    public GridImageAdapter(Context context, OnAddClickListener addListener) {
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    private boolean isAddPosition(int position) {
        // True only for the slot just past the last media item, where the add cell goes.
        return position == mediaList.size();
    }

    public void removeItem(int position) {
        try {
            // Rejects both an unknown position and one past the end, so a stale index returns
            // without removing anything.
            if (position == RecyclerView.NO_POSITION || mediaList.size() <= position) {
                return;
            }
            mediaList.remove(position);
            notifyItemRemoved(position);
            // Rebinds the cells that shifted left, so their displayed content and positions match
            // the shortened list.
            notifyItemRangeChanged(position, mediaList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    @Override
    public int getItemCount() {
        // With a maximum of 3, two items give 3 cells, the third being the add cell; three items
        // also give 3 cells, with no add cell.
        return mediaList.size() < maxSelectNum ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            // 1 marks the add cell and 2 a media cell; onCreateViewHolder ignores the type and
            // inflates the same layout for both.
            return 1;
        }
        return 2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_image, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void setMediaList(List<LocalMedia> list) {
        // Stores the given list without copying it and without notifying, so the caller must
        // refresh the grid afterwards.
        this.mediaList = list;
    }

    public List<LocalMedia> getMediaList() {
        // A null list yields a fresh empty list, which is not stored back into the adapter.
        return mediaList == null ? new ArrayList<>() : mediaList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemCount() > maxSelectNum && getItemViewType(position) == 1) {
            holder.thumbImage.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            if (getItemViewType(position) == 1) {
                holder.thumbImage.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.thumbImage.setImageResource(R.mipmap.praise_comment_add_pic);

                // Rebuilds the layout params from the current ones as RelativeLayout params, then
                // fixes the add icon at 100 by 100 pixels.
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(holder.thumbImage.getLayoutParams());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                layoutParams.height = 100;
                layoutParams.width = 100;
                holder.thumbImage.setLayoutParams(layoutParams);

                holder.thumbImage.setOnClickListener(view -> addListener.onAddClick());
                // INVISIBLE hides the delete icon but keeps its space, so the add cell keeps the
                // same footprint as a media cell.
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.thumbImage.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.setOnClickListener(view -> {
                    // The position is read at click time, because earlier deletions may have
                    // shifted this cell since it was bound.
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    if ( adapterPosition== RecyclerView.NO_POSITION || mediaList.size() <= adapterPosition) {
                        return;
                    }
                    mediaList.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                    notifyItemRangeChanged(adapterPosition, mediaList.size());
                });
                LocalMedia media = mediaList.get(position);
                int mediaType = media.getChooseModel();
                String path;
                // Uses the cut path only for an item that is cut and not compressed; any
                // compressed item uses the compressed path; everything else uses the original
                // path.
                if (media.isCut() && !media.isCompressed()) {
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                Log.i("PictureSelector", "原图地址::" + media.getPath());
                if (media.isCut()) {
                    Log.i("PictureSelector", "裁剪地址::" + media.getCutPath());
                }
                if (media.isCompressed()) {
                    Log.i("PictureSelector", "压缩地址::" + media.getCompressPath());
                    Log.i("PictureSelector", "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k");
                }
                if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                    Log.i("PictureSelector", "Android Q特有地址::" + media.getAndroidQToPath());
                }
                if (media.isOriginal()) {
                    Log.i("PictureSelector", "是否开启原图功能::true");
                    Log.i("PictureSelector","开启原图功能后地址::" + media.getOriginalPath());
                }
                long duration = media.getDuration();
                // The duration text is shown for video MIME types and forced visible for audio
                // items, and its leading icon is chosen by the same audio check.
                holder.durationText.setVisibility(com.luck.picture.lib.config.PictureMimeType.isHasVideo(media.getMimeType())
                        ? View.VISIBLE : View.GONE);
                if (mediaType == com.luck.picture.lib.config.PictureMimeType.ofAudio()) {
                    holder.durationText.setVisibility(View.VISIBLE);
                    holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.picture_icon_video, 0, 0, 0);
                } else {
                    holder.durationText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.picture_icon_audio, 0, 0, 0);
                }
                holder.durationText.setText(com.luck.picture.lib.tools.DateUtils.formatDurationTime(duration));
                // Audio items show a fixed icon; every other item is loaded through Glide.
                if (mediaType == com.luck.picture.lib.config.PictureMimeType.ofAudio()) {
                    holder.thumbImage.setImageResource(R.mipmap.icon_audio);
                } else {
                    boolean isHttp = com.luck.picture.lib.config.PictureMimeType.isContent(path);
                    // A Uri is built only for a content:// path when neither isCut() nor
                    // isCompressed() is set. Otherwise Glide gets the plain path string.
                    boolean http = isHttp && !media.isCut() && !media.isCompressed();
                    Glide.with(holder.itemView.getContext())
                            .load(http ? Uri.parse(path) : path)
                            .centerCrop()
                            .placeholder(R.color.picture_grid_placeholder)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(holder.thumbImage);
                }

                // The click listener is attached only if it was registered before this bind; cells
                // that are already bound pick up a later listener only when they are rebound.
                if (itemClickListener != null) {
                    holder.itemView.setOnClickListener(view -> {
                        int adapterPosition = holder.getAbsoluteAdapterPosition();
                        itemClickListener.onItemClick(view, adapterPosition);
                    });
                }

                if (longClickListener != null) {
                    holder.itemView.setOnLongClickListener(view -> {
                        int adapterPosition = holder.getAbsoluteAdapterPosition();
                        longClickListener.onItemLongClick(holder, adapterPosition, view);
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    });
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        ImageView deleteIcon;
        TextView durationText;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.img);
            deleteIcon = itemView.findViewById(R.id.imageView2);
            durationText = itemView.findViewById(R.id.tv_duration);
        }
    }
}
