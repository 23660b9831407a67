package com.quaritor.beautify.fragment;

import com.chenenyu.router.Router;
import com.quaritor.beautify.R;
import com.quaritor.common.router.AppRouterName;
import com.quaritor.core.fragment.BaseFragment;

/**
 * The Beautify tab of the home: its one action opens the Flutter page.
 */
public class BeautifyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.bea_fragment_layout;
    }

    @Override
    protected void initView() {
        // Every tap builds a fresh intent from the route name and starts it.
        rootView.findViewById(R.id.bea_start_tv).setOnClickListener(v ->
                startActivity(Router.build(AppRouterName.FLUTTER_ACTIVITY).getIntent(this)));
    }

    /**
     * Left empty: the tab has nothing to load.
     */
    @Override
    protected void loadData() {
    }
}
