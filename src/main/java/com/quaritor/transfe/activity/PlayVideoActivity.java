/*
 * Plays a single video passed in the launching intent in a VideoView, with a MediaController for
 * playback controls and a back button that closes the screen.
 */
package com.quaritor.transfe.activity;

import android.widget.MediaController;

import com.quaritor.core.activity.BaseBindingActivity;
import com.quaritor.transfe.R;
import com.quaritor.transfe.bean.VideoBean;
import com.quaritor.transfe.databinding.TraActivityPlayVideoBinding;

public class PlayVideoActivity extends BaseBindingActivity<TraActivityPlayVideoBinding> {
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        binding.titleLayout.backClickView.setOnClickListener(view -> finish());

        // The intent must carry a VideoBean under common_key, and its uri is what the VideoView
        // plays.
        VideoBean videoBean = getIntent().getParcelableExtra("common_key");
        binding.videoView.setVideoURI(videoBean.getUri());
        MediaController mediaController = new MediaController(this);
        binding.videoView.setMediaController(mediaController);
        binding.videoView.requestFocus();
        // Playback starts only once the media is prepared.
        binding.videoView.setOnPreparedListener(mp -> binding.videoView.start());

    }


    @Override
    protected int getLayoutId() {
        return R.layout.tra_activity_play_video;
    }
}
