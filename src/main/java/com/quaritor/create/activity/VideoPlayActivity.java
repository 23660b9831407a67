/*
 * Full-screen player for one video whose URI arrives through the "uri" extra that startActivity
 * puts into the intent. Once the video is prepared, the view is resized to fit the container while
 * keeping the video's shape. A play icon appears when the video ends. Playback pauses when the
 * activity pauses and stops when it is destroyed.
 */
package com.quaritor.create.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.quaritor.core.activity.BaseBindingActivity;
import com.quaritor.create.R;
import com.quaritor.create.databinding.CreViedoPlayLayoutBinding;

public class VideoPlayActivity extends BaseBindingActivity<CreViedoPlayLayoutBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.cre_viedo_play_layout;
    }

    @Override
    protected void loadData() {

    }

    public static void startActivity(Context context, Uri uri) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("uri", uri);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        Uri uri = getIntent().getParcelableExtra("uri");
        binding.videoView.setVideoURI(uri);
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                ViewGroup.LayoutParams lp = binding.videoView.getLayoutParams();
                int videoWidth = mediaPlayer.getVideoWidth();
                int videoHeight = mediaPlayer.getVideoHeight();
                // A source wider than the container fills the width, otherwise the height. For
                // example, a 1920 by 1080 video in a 1080 by 1920 container has ratio 1.78 against
                // 0.56, so it becomes 1080 wide and 607 high.
                float videoRatio = (float) videoWidth / videoHeight;
                int width = binding.fl.getWidth();
                int height = binding.fl.getHeight();
                float viewRatio = (float) width / height;
                if (videoRatio > viewRatio) {
                    lp.width = width;
                    lp.height = (int) (width / videoRatio);
                } else {
                    lp.width = (int) (height * videoRatio);
                    lp.height = height;
                }
                binding.videoView.setLayoutParams(lp);
                Log.e("videoView", "videoWidth:" + videoWidth + ", videoHeight:" + videoHeight);
            }
        });
        binding.videoView.setOnCompletionListener(mediaPlayer -> {
            // Nothing here restarts playback; the icon only signals that the video ended.
            binding.ivPlay.setVisibility(View.VISIBLE);
        });
        // Called before preparation finishes; VideoView begins playback once the video is ready.
        videoStart();
    }

    /**
     * 开始播放
     */
    public void videoStart() {
        binding.videoView.start();
    }

    /**
     * 暂停播放
     */
    public void videoPause() {
        // Pausing only while playing avoids calling pause on a video that has finished or not yet
        // started.
        if (binding.videoView != null && binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
    }

    /**
     * 销毁控件
     */
    public void videoDestroy() {
        if (binding.videoView != null) {
            binding.videoView.stopPlayback();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoDestroy();
    }
}
