/*
 * RecyclerView adapter that shows video frame thumbnails from image paths. Callers append one path
 * at a time with addItemVideoPath, and each append refreshes the list. Binding loads the path at
 * the row's position through Glide into the holder's ImageView. Every thumbnail's width is forced
 * to the itemW given to the constructor.
 */
package com.huantansheng.easyphotos.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.models.glvideo.VideoEditInfo;

import java.util.ArrayList;
import java.util.List;

public class TrimVideoAdapter extends RecyclerView.Adapter {

    //存放帧预览的list
    private List<String> mPaths = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    /**
     * Thumbnail width in pixels, written into each new holder's layout params.
     */
    private int itemW;

    public TrimVideoAdapter(Context mContext, int itemW) {
        this.context = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.itemW = itemW;
    }

    public void addItemVideoInfo(VideoEditInfo info) {
    }

    //添加 imagePath
    public void addItemVideoPath(String info) {
        mPaths.add(info);
        // notifyDataSetChanged rebinds every row on each append, not just the new one.
        this.notifyDataSetChanged();
    }

    //添加Bitmap
    public void addBitmaps(Bitmap bitmap) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoHolder(inflater.inflate(R.layout.gl_video_thumb_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The cast holds because onCreateViewHolder only ever returns a VideoHolder.
        VideoHolder holder = (VideoHolder) viewHolder;
        Glide.with(context).load(mPaths.get(i)).into(holder.img);

    }

    @Override
    public int getItemCount() {
        return mPaths.size();
    }

    private final class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        VideoHolder(View view) {
            super(view);
            img = view.findViewById(R.id.thumb);
            // The cast requires the thumb view's parent in the item layout to be a LinearLayout,
            // or a ClassCastException follows.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
            params.width = itemW;
            img.setLayoutParams(params);
        }
    }

}
