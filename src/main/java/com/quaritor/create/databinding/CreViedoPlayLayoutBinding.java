/*
 * Declares the typed binding for the video-play layout: a frame root, a play icon and a video
 * view, each exposed as a final field. The inflate and bind overloads that take no component pass
 * DataBindingUtil's default component. The overloads that take a component build the binding from
 * the cre_viedo_play_layout resource. The concrete binding subclass supplies the views to the
 * protected constructor.
 */
package com.quaritor.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CreViedoPlayLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fl;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final VideoView videoView;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The concrete
     * binding passes 0.
     */
    protected CreViedoPlayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout fl, ImageView ivPlay, VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fl = fl;
        this.ivPlay = ivPlay;
        this.videoView = videoView;
    }

    @NonNull
    public static CreViedoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent is used only for layout parameters and the caller
        // adds the view itself.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CreViedoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CreViedoPlayLayoutBinding>inflateInternal(inflater, com.quaritor.create.R.layout.cre_viedo_play_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CreViedoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater_) {
        return inflate(inflater_, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CreViedoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater_, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the returned root has no layout
        // parameters from a container.
        return ViewDataBinding.<CreViedoPlayLayoutBinding>inflateInternal(inflater_, com.quaritor.create.R.layout.cre_viedo_play_layout, null, false, component);
    }

    @NonNull
    public static CreViedoPlayLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CreViedoPlayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated from this layout. The cast assumes the view came
        // from cre_viedo_play_layout.
        return (CreViedoPlayLayoutBinding)bind(component, view, com.quaritor.create.R.layout.cre_viedo_play_layout);
    }

    
}
