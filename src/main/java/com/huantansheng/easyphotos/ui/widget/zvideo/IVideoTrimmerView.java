/*
 * Declares one teardown callback, onDestroy, for video trimmer views.
 */
package com.huantansheng.easyphotos.ui.widget.zvideo;

public interface IVideoTrimmerView {

  void onDestroy();
}
