/*
 * Lists videos in a RecyclerView and lets the user tick up to nine of them. Each row shows a
 * VideoBean's name, formatted duration and size, a rounded thumbnail and a tick icon. The tick
 * state lives on the beans themselves, so the list passed in is shared state that the caller reads
 * back through getDataList. Tapping a row toggles its bean, redraws the list, and updates the send
 * button label and the canSend variable of the screen binding. Tapping the thumbnail opens a
 * player instead.
 */
package com.quaritor.transfe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.utils.UiUtils;
import com.quaritor.common.utils.UnitUtils;
import com.quaritor.transfe.R;
import com.quaritor.transfe.activity.PlayVideoActivity;
import com.quaritor.transfe.bean.VideoBean;
import com.quaritor.transfe.databinding.TraActivitySelectVideoBinding;

import java.util.List;

public class SelectVideoAdapter extends RecyclerView.Adapter<SelectVideoAdapter.SelectVideoViewHolder> {

    /**
     * Stored by reference, so ticks set here show up in the caller's own list.
     */
    private List<VideoBean> dataList;

    /**
     * Binding of the hosting screen; used only to relabel sendBtn and set canSend after a toggle.
     */
    private TraActivitySelectVideoBinding binding;

    private Context context;

    public SelectVideoAdapter(List<VideoBean> dataList, TraActivitySelectVideoBinding binding,Context context) {
        this.dataList = dataList;
        this.binding = binding;
        this.context = context;
    }

    public List<VideoBean> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public SelectVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tra_select_video_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectVideoViewHolder holder, int position) {
        VideoBean videoBean = dataList.get(position);
        holder.fileNameTv.setText(videoBean.getName());
        holder.durationTv.setText(UnitUtils.minTransfer(videoBean.getDuration()));
        holder.fileSizeTv.setText(UnitUtils.gtransfer(videoBean.getSize()));

        // CenterCrop runs before RoundedCorners, so the 3dp corners (converted to pixels) are cut
        // from the already cropped image. The placeholder shows until the load finishes.
        Glide.with(holder.thumbnailImg)
                .load(videoBean.getUri())
                .placeholder(R.mipmap.tra_video_place_icon)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) UiUtils.dip2px(3f))))
                .into(holder.thumbnailImg);

        holder.selectImg.setImageResource(videoBean.isSelect()?R.mipmap.tra_icon_select:R.mipmap.tra_icon_unselect);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class SelectVideoViewHolder extends RecyclerView.ViewHolder{

        private ImageView thumbnailImg, selectImg;
        private TextView fileNameTv,durationTv,fileSizeTv;

        public SelectVideoViewHolder(View view){
            super(view);
            thumbnailImg = view.findViewById(R.id.thumbnail_img);
            selectImg = view.findViewById(R.id.select_img);
            fileNameTv = view.findViewById(R.id.video_name_tv);
            durationTv = view.findViewById(R.id.video_duration_tv);
            fileSizeTv = view.findViewById(R.id.video_size_tv);

            // Tapping the thumbnail plays the video instead of toggling selection. VideoBean goes
            // as a Parcelable extra.
            thumbnailImg.setOnClickListener(v -> {
                Intent intent = new Intent(context, PlayVideoActivity.class);
                // The extra key must match the key PlayVideoActivity uses to read the bean back.
                intent.putExtra("common_key",dataList.get(getLayoutPosition()));
                context.startActivity(intent);
            });

            view.setOnClickListener(v -> {
                VideoBean videoBean = dataList.get(getLayoutPosition());
                // The count is rebuilt by scanning every bean on each tap rather than being kept
                // in a field.
                int selectCount = 0;
                for(VideoBean bean:dataList){
                    if(bean.isSelect())
                        selectCount++;
                }

                // Limit of nine. With 9 ticked, tapping an unticked row only shows a toast;
                // tapping a ticked row still goes through and unticks it.
                if(selectCount == 9&&!videoBean.isSelect()){
                    ToastUtils.showToast(R.string.tra_over_limit);
                    return;
                }
                videoBean.setSelect(!videoBean.isSelect());

                // Adjusts the scanned count instead of scanning again: with 9 ticked, unticking
                // one gives 8.
                if(videoBean.isSelect())
                    selectCount++;
                else
                    selectCount--;
                // Rebinds every row, so the toggled row's icon refreshes through onBindViewHolder.
                notifyDataSetChanged();
                // With 3 ticked, the label gets (3) appended; at 0 it reverts to the plain text
                // and canSend becomes false.
                if(selectCount>0)
                    binding.sendBtn.setText("立即发送("+selectCount+")");
                else
                    binding.sendBtn.setText("立即发送");

                binding.setCanSend(selectCount>0);
            });
        }
    }
}
