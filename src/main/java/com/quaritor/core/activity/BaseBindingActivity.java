/*
 * Activity base that inflates the layout through data binding and keeps the generated binding for
 * subclasses.
 */
package com.quaritor.core.activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBindingActivity<V extends ViewDataBinding> extends BaseActivity {
    protected V binding;

    @Override
    protected void setContent(int layoutId) {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
    }
}
