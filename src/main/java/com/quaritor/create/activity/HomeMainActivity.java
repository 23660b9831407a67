/*
 * Home screen with three swipeable pages, create, beautify and transfer, shown under a tab bar
 * with custom icon and label views. When the activity is rebuilt after being killed,
 * handleExceptionFinish first puts the restored create fragment into fragments. initData then
 * reuses that fragment or makes a new one before adding the two router-built fragments.
 * showBottomLayout and updateBottomLayout, marked ShowBottom and UpdateBottom, swap the tab bar
 * for a bottom bar. A click on that bar goes to the create fragment.
 */
package com.quaritor.create.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chenenyu.router.Router;
import com.google.android.material.tabs.TabLayout;
import com.quaritor.common.utils.AnnotationUtils;
import com.quaritor.common.utils.UiUtils;
import com.quaritor.core.activity.BaseMvvmActivity;
import com.quaritor.create.R;
import com.quaritor.create.adapter.HomePageAdapter;
import com.quaritor.create.annotaion.DeleteMulti;
import com.quaritor.create.annotaion.ShowBottom;
import com.quaritor.create.annotaion.UpdateBottom;
import com.quaritor.create.databinding.CreActivityHomeMainBinding;
import com.quaritor.create.fragment.CreateFragment;
import com.quaritor.create.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeMainActivity extends BaseMvvmActivity<CreActivityHomeMainBinding, MainViewModel> {

    /**
     * Page positions; these must match the order in which initData adds fragments.
     */
    public static final int HOME_CREATE = 0;
    public static final int HOME_BEAUTY = 1;
    public static final int HOME_TRANSFER = 2;

    private static final String tag_prefix = "android:switcher:";
    protected List<Fragment> fragments = new ArrayList<>();

    /**
     * Indexed by tab position, so both arrays need one entry per page, in page order.
     */
    private int[] menuTv = new int[]{R.string.create, R.string.beautify, R.string.transfer};
    private int[] menuImg = new int[]{R.drawable.create_selector, R.drawable.beautify_selector, R.drawable.transfer_selector};

    @Override
    protected int getLayoutId() {
        return R.layout.cre_activity_home_main;
    }

    @Override
    protected void handleExceptionFinish(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The tag has the form "android:switcher:<pager id>:<position>", here position 0, so
            // the restored create fragment is found instead of a second one being made.
            String tag = tag_prefix + R.id.viewpager + ":" + HOME_CREATE;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            fragments.clear();
            fragments.add(fragment);
        }
    }

    @Override
    protected void initData(MainViewModel viewModel) {
        binding.viewpager.setScrollable(true);
        binding.tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT));
        // Empty means a fresh start. Otherwise index HOME_CREATE already holds the restored
        // fragment, which gets the listener again because its lambda must point at this activity's
        // pager.
        if (fragments.size() == 0) {
            CreateFragment createFragment = new CreateFragment();
            createFragment.setHomeLauncherListener(position -> binding.viewpager.setCurrentItem(position));
            fragments.add(createFragment);
        } else {
            ((CreateFragment) fragments.get(HOME_CREATE)).setHomeLauncherListener(position -> binding.viewpager.setCurrentItem(position));
        }
        // Added after the create fragment, so they take positions 1 and 2.
        fragments.add(Router.build("Bea/BeautifyFragment").getFragment(this));
        fragments.add(Router.build("Trans/TransferFragment").getFragment(this));
        binding.viewpager.setAdapter(new HomePageAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 2 keeps every page alive while the user swipes.
        binding.viewpager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(binding.viewpager);
        // setupWithViewPager made one tab per adapter page; each tab gets the shared item layout
        // plus the label and icon for its position.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = binding.tabLayout.getTabAt(i);
            tabAt.setCustomView(R.layout.cre_tab_item_layout);
            TextView tv = tabAt.getCustomView().findViewById(R.id.tab_tv);
            ImageView img = tabAt.getCustomView().findViewById(R.id.tab_img);
            tv.setText(getString(menuTv[i]));
            img.setBackground(UiUtils.getDrawable(menuImg[i]));
            // Tab 0 is styled by hand because the selection listener is only added after this
            // loop.
            if (i == 0) {
                updateTabView(tabAt, true);
            }
        }
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.bottomLayout.setBottomClick(() -> {
            // Hands the create fragment and the DeleteMulti annotation to
            // AnnotationUtils.invokeObj.
            AnnotationUtils.invokeObj(fragments.get(HOME_CREATE), DeleteMulti.class);
        });
    }

    private void updateTabView(TabLayout.Tab tab, boolean isCheck) {
        TextView tv = tab.getCustomView().findViewById(R.id.tab_tv);
        ImageView img = tab.getCustomView().findViewById(R.id.tab_img);
        if (isCheck) {
            Typeface bold = Typeface.defaultFromStyle(Typeface.BOLD);
            tv.setTypeface(bold);
        } else {
            Typeface normal = Typeface.defaultFromStyle(Typeface.NORMAL);
            tv.setTypeface(normal);
        }
        // The selected state lets the selector drawables change along with the tab.
        tv.setSelected(isCheck);
        img.setSelected(isCheck);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @ShowBottom
    public void showBottomLayout(boolean isShow) {
        // While the bottom bar shows, it starts disabled, paging is locked and the tabs turn
        // INVISIBLE, keeping their space; hiding the bar reverses all three.
        binding.bottomLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            binding.bottomLayout.toggle(false);
        }
        binding.viewpager.setScrollable(!isShow);
        binding.tabLayout.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
    }

    @UpdateBottom
    public void updateBottomLayout(boolean enable) {
        binding.bottomLayout.toggle(enable);
    }
}
