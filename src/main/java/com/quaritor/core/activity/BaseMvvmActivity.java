/*
 * Activity base that pairs a data-binding layout with a view model created in loadData, after the
 * binding exists.
 */
package com.quaritor.core.activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaritor.core.view.IBaseView;
import com.quaritor.core.viewmodel.BaseViewModel;

public abstract class BaseMvvmActivity<V extends ViewDataBinding, T extends BaseViewModel> extends BaseActivity implements IBaseView {
    protected V binding;
    protected T vm;

    @Override
    protected void initView() {

    }

    @Override
    protected void setContent(int layoutId) {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }


    @Override
    protected void loadData() {
        // Runs from BaseActivity.onCreate after initView, so binding is set; the view model is
        // bound to this view before initData receives it.
        vm = (T) BaseViewModel.create(this, getViewModelClass());
        vm.bindView(this);
        initData(vm);
    }

    protected abstract Class<T> getViewModelClass();

    protected abstract void initData(T vm);
}
