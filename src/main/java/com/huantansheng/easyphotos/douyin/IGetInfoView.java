package com.huantansheng.easyphotos.douyin;

/** Receives the cover frame that PreviewViewModel.extractFrame saved. */
public interface IGetInfoView {
    void getFrameThumb(String thumb);
}
