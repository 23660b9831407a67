/*
 * Displays a list of VideoBean items as RecyclerView rows, each with a thumbnail, a record text
 * and a formatted duration. Each item's select value sets the row mode: the normal value shows a
 * more button, and the two selection values show a select icon instead. Taps leave the adapter
 * through three optional callbacks. The more button sends the row position to the
 * CommonItemListener. The select icon toggles the item and reports the new selected count to
 * UpdateListenr. A row tap either opens VideoPlayActivity or passes the item's Uri to the
 * Consumer.
 */
package com.quaritor.create.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quaritor.common.base.CommonItemListener;
import com.quaritor.common.utils.DateUtils;
import com.quaritor.common.utils.UiUtils;
import com.quaritor.create.R;
import com.quaritor.create.activity.VideoPlayActivity;
import com.quaritor.create.bean.VideoBean;
import com.quaritor.create.fragment.CreateFragment;

import java.util.List;

public class CreateAdapter extends RecyclerView.Adapter<CreateAdapter.CreateViewHolder> {
    /**
     * This is the list given to the constructor, and getDataList returns the same object.
     * Positions in it match adapter positions, and selection taps change its items in place.
     */
    private List<VideoBean> dataList;

    /**
     * Each row tap calls isInEdit() on this fragment to decide whether the tap is ignored.
     */
    private CreateFragment fragment;

    public List<VideoBean> getDataList() {
        return dataList;
    }

    /**
     * Every onCreateViewHolder call overwrites this with the parent's context.
     */
    Context context;


    public CreateAdapter(List<VideoBean> list, CreateFragment fragment) {
        this.dataList = list;
        this.fragment = fragment;
    }

    class CreateViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageIv;
        private ImageView moreImg;
        private TextView nameTv;
        private TextView durationTv;
        private ImageView selectImg;

        public CreateViewHolder(@NonNull View itemView) {

            super(itemView);
            imageIv = itemView.findViewById(R.id.image_iv);
            moreImg = itemView.findViewById(R.id.more_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            durationTv = itemView.findViewById(R.id.duration_tv);
            selectImg = itemView.findViewById(R.id.select_img);

            // Sends the row's layout position to the listener; if no listener is set, the tap does
            // nothing.
            moreImg.setOnClickListener(v -> {
                if (listener != null)
                    listener.itemClick(getLayoutPosition());
            });

            selectImg.setOnClickListener(v -> {
                // Toggles only between select_false and select_true. An item in the normal state
                // stays as it is, and onBindViewHolder hides its select icon anyway.
                VideoBean videoBean = dataList.get(getLayoutPosition());
                if (videoBean.getSelect() == VideoBean.select_true) {
                    videoBean.setSelect(VideoBean.select_false);
                } else if (videoBean.getSelect() == VideoBean.select_false) {
                    videoBean.setSelect(VideoBean.select_true);
                }

                // Recounts the whole list instead of keeping a running total. For example, tapping
                // the second of three items while the first is already selected reports 2.
                int select_num = 0;
                for (VideoBean item : dataList) {
                    if (item.getSelect() == VideoBean.select_true)
                        select_num++;
                }

                // Rebinds every row so the tapped row switches between the select and unselect
                // images.
                notifyDataSetChanged();

                if (updateListenr != null)
                    updateListenr.updateListener(select_num);
            });


            itemView.setOnClickListener(v -> {
                // The whole tap, preview included, is ignored until a consumer has been set.
                if (consumer != null) {
                    //编辑状态下无法点击Item预览
                    if (fragment.isInEdit())
                        return;
                    VideoBean videoBean = dataList.get(getLayoutPosition());
                    // A file id of -1 or -2 opens VideoPlayActivity with the item's Uri. Any other
                    // id passes the Uri to the consumer instead.
                    if (videoBean.getFileId() == -1) {
                        startPreviewActivity(v, videoBean);
                    } else if (videoBean.getFileId() == -2) {
                        startPreviewActivity(v, videoBean);
                    } else {
                        consumer.accept(videoBean.getUri());
                    }
                }
            });
        }
    }


    @NonNull
    @Override
    public CreateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each new holder wires its own click listeners in the CreateViewHolder constructor, so
        // nothing else needs setting up here.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.cre_material_item_layout, parent, false);
        return new CreateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreateViewHolder holder, int position) {
        VideoBean videoBean = dataList.get(position);
        holder.nameTv.setText(videoBean.getRecord());
        // Duration is divided by 1000 before formatting, so 65000 reaches convertSecondsToTime as
        // 65. Integer division drops any remainder under 1000.
        holder.durationTv.setText(DateUtils.convertSecondsToTime(videoBean.getDuration() / 1000));
        // Two fixed file names get bundled images instead of a video frame. Because equals is
        // called on getName(), the name must not be null.
        if (videoBean.getName().equals("视频发布教程.mp4")) {
            holder.imageIv.setImageResource(R.mipmap.cre_instruction_publish);
        } else if (videoBean.getName().equals("视频快传教程.mp4")) {
            holder.imageIv.setImageResource(R.mipmap.cre_instruction_transfer);
        } else {
            // Loads frame 0 of the Uri as the thumbnail and shows a placeholder until it arrives.
            // It also rounds the corners by 3 dp, converted to pixels by UiUtils.dip2px.
            Glide.with(holder.imageIv).load(videoBean.getUri()).apply(new RequestOptions().frame(0).centerCrop().placeholder(R.mipmap.tra_video_place_icon)).
                    transform(new CenterCrop(), new RoundedCorners((int) UiUtils.dip2px(3))).into(holder.imageIv);
        }

        // Every branch sets the visibility of both views, because a recycled holder keeps whatever
        // state the previous item left on it.
        switch (videoBean.getSelect()) {
            case VideoBean.select_false:
                holder.moreImg.setVisibility(View.GONE);
                holder.selectImg.setVisibility(View.VISIBLE);
                holder.selectImg.setImageResource(R.mipmap.tra_icon_unselect);
                break;
            case VideoBean.select_true:
                holder.moreImg.setVisibility(View.GONE);
                holder.selectImg.setVisibility(View.VISIBLE);
                holder.selectImg.setImageResource(R.mipmap.tra_icon_select);
                break;
            // Handles normal and any other value by showing the more button and hiding the select
            // icon.
            default:
                holder.moreImg.setVisibility(View.VISIBLE);
                holder.selectImg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    private CommonItemListener listener;
    /**
     * Public and also settable through setConsumer. It receives the Uri of tapped rows whose file
     * id is neither -1 nor -2.
     */
    public Consumer<Uri> consumer;

    public void setListener(CommonItemListener listener) {
        this.listener = listener;
    }

    public void setConsumer(Consumer<Uri> consumer) {
        this.consumer = consumer;
    }


    private UpdateListenr updateListenr;

    public void setUpdateListenr(UpdateListenr updateListenr) {
        this.updateListenr = updateListenr;
    }

    /**
     * Called after each select-icon tap with the number of items whose select value is
     * select_true.
     */
    public interface UpdateListenr {
        void updateListener(int select_num);
    }

    /**
     * 开启预览页面
     */
    private void startPreviewActivity(View view, VideoBean videoBean) {
        // Starts the player from the tapped view's context with the item's Uri.
        VideoPlayActivity.startActivity(view.getContext(), videoBean.getUri());
    }
}
