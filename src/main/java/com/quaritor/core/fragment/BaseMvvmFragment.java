/*
 * Fragment base that inflates the layout through data binding and creates its view model once the
 * view exists.
 */
package com.quaritor.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.core.view.IBaseView;
import com.quaritor.core.viewmodel.BaseViewModel;

public abstract class BaseMvvmFragment<V extends ViewDataBinding, T extends BaseViewModel> extends BaseFragment implements IBaseView {
    protected V binding;
    protected T vm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This override does not call super, so BaseFragment's rootView is never assigned here;
        // binding.getRoot() is the inflated view.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void loadData() {
        // Called from onViewCreated, so binding is ready; because that callback repeats when the
        // view is recreated, a fresh view model lookup and bindView happen each time.
        vm = (T) BaseViewModel.create(this, getViewModelClass());
        vm.bindView(this);
        initData(vm);
    }

    protected abstract Class<T> getViewModelClass();

    protected abstract void initData(T vm);
}
