/*
 * Backs a list of upload thumbnails with a list of Bitmaps, showing each one in a recycled row.
 * Clicks on a row's add button go to an OnImageClickListener registered by the host. getView
 * builds or reuses a row through ImageViewHolder and shows the bitmap at that position when the
 * list holds one to three images. It then wires the add button to the listener, which is read at
 * click time, so it may be set after rows already exist.
 */
package com.brivetro.literature.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.utils.Log;
import com.brivetro.literature.R;

import java.util.List;

public class ImageUploadAdapter extends BaseAdapter {

    private Context context;
    private List<Bitmap> bitmapList;
    /**
     * Also settable through setOnImageClickListener; while it is null, add-button clicks show a
     * toast instead of calling back.
     */
    public OnImageClickListener imageClickListener;

    public ImageUploadAdapter(Context context,List<Bitmap> images){
        this.context = context;
        this.bitmapList = images;
    }

    /**
     * 设置接口回调
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener){
        this.imageClickListener = onImageClickListener;
    }

    /**
     * 创建接口
     */
    public interface OnImageClickListener{
            void onImageClick(int position);
    }

    /**
     * Going by the code, a null list gives a count of 1, so one row is still requested, while an
     * empty list gives 0.
     */
    @Override
    public int getCount() {
        //列表为空时至少显示一个
        return bitmapList != null? bitmapList.size():1;
    }

    @Override
    public Object getItem(int position) {
        return bitmapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.list_item_upload_image,null);
            // The holder is cached in the tag so reused rows skip the findViewById lookups and
            // getView can read it back below in both cases.
            convertView.setTag(new ImageViewHolder(convertView));
        }

        ImageViewHolder imageViewHolder = (ImageViewHolder) convertView.getTag();

        if (bitmapList != null && bitmapList.size() > 0){
            // With four or more bitmaps no image is set on the row and a toast appears for each
            // row drawn, so the image view keeps whatever it showed before.
            if (bitmapList.size() <= 3){
                imageViewHolder.imageView.setVisibility(View.VISIBLE);
                imageViewHolder.imageView.setImageBitmap(bitmapList.get(position));
            }else{
                Toast.makeText(context,"每次最多上传三张图片",Toast.LENGTH_SHORT).show();
            }
        }

        // A new listener is installed on every bind so the captured position always matches the
        // row currently shown, not the position the view was first created for.
        imageViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("onSingleClick",position+"");
                Log.v("onSingleClicks",imageClickListener+"");
                //如果imageClickListener已经被赋值给正确的对象
                if (imageClickListener != null){
                    //执行回调中的方法
                    imageClickListener.onImageClick(position);
                }else{
                    Toast.makeText(context,"你的onClickListener为空",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }

    //定义ViewHolder类
    private class ImageViewHolder{
        private ImageView imageView;
        private ImageView addButton;

        public ImageViewHolder(View view){
            imageView = view.findViewById(R.id.image_item);
            addButton = view.findViewById(R.id.image_add);
            TextView textView = view.findViewById(R.id.add_discussion);
        }
    }

}
