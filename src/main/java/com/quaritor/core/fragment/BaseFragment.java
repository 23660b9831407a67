/*
 * Template fragment that inflates getLayoutId into rootView, then calls initView and loadData once
 * the view exists, with optional EventBus registration tied to onCreate and onDestroy.
 */
package com.quaritor.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lives in onCreate and unregistration in onDestroy, so the subscription
        // spans the fragment's lifetime, not just its view's, and openEventbus must give the same
        // answer both times.
        if (openEventbus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected boolean openEventbus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated is called again each time the view is recreated, so initView and loadData
        // run again for each new view.
        initView();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (openEventbus()) {
            EventBus.getDefault().unregister(this);
        }
    }
    protected abstract void initView();

    protected abstract void loadData();

    protected abstract int getLayoutId();

}
