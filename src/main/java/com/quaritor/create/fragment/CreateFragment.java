/*
 * Shows the user's saved video records in a list and manages an edit mode for picking several
 * records to delete. The view model loads, copies and deletes records and reports back through the
 * ICreateView callbacks, which rewrite the adapter's list and refresh it. Edit mode lives in the
 * binding's inEdit flag. Entering or leaving it resets every item's select state and tells the
 * host activity, through AnnotationUtils and the ShowBottom/UpdateBottom annotations, to show or
 * hide its bottom bar. Delete requests go through DeleteDialogFragment, whose confirm callback
 * starts the view model call. Login, logout and refresh events from EventBus update the header or
 * query the records again.
 */
package com.quaritor.create.fragment;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chenenyu.router.Router;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.ui.widget.zvideo.VideoTrimmerActivity;
import com.quaritor.common.event.HomeRefreshEvent;
import com.quaritor.common.event.LoginEvent;
import com.quaritor.common.event.LogoutEvent;
import com.quaritor.common.model.UserBean;
import com.quaritor.common.utils.AnnotationUtils;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.utils.UiUtils;
import com.quaritor.common.utils.UnitUtils;
import com.quaritor.common.utils.UserCenter;
import com.quaritor.core.fragment.BaseMvvmFragment;
import com.quaritor.create.R;
import com.quaritor.create.activity.HomeMainActivity;
import com.quaritor.create.adapter.CreateAdapter;
import com.quaritor.create.annotaion.DeleteMulti;
import com.quaritor.create.annotaion.Rename;
import com.quaritor.create.annotaion.ShowBottom;
import com.quaritor.create.annotaion.UpdateBottom;
import com.quaritor.create.base.IOpearte;
import com.quaritor.create.bean.VideoBean;
import com.quaritor.create.databinding.CreFragmentLayoutBinding;
import com.quaritor.create.iView.ICreateView;
import com.quaritor.create.utils.GlideEngine;
import com.quaritor.create.viewmodel.CreateViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateFragment extends BaseMvvmFragment<CreFragmentLayoutBinding, CreateViewModel> implements IOpearte, ICreateView {
    /**
     * Holds the list shown on screen. Every callback changes getDataList() directly and then calls
     * notifyDataSetChanged.
     */
    private CreateAdapter createAdapter;
    /**
     * Set by the host through setHomeLauncherListener and may stay null. Page switches are skipped
     * while it is null.
     */
    private HomeLaunchListener listener;
    private ActivityResultLauncher<String> launcher;

    @Override
    protected void initView() {
        super.initView();
        createAdapter = new CreateAdapter(new ArrayList<>(), this);
        binding.creRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.creRecycler.setAdapter(createAdapter);
        // Tapping an item opens the operation sheet for that record. The sheet reports back to
        // this fragment through the IOpearte methods rename, delete and copy.
        createAdapter.setListener(position -> {
            OperateFragment operateFragment = OperateFragment.create(createAdapter.getDataList().get(position), position);
            operateFragment.setOpearte(this);
            operateFragment.show(getChildFragmentManager());
        });
        // Any value other than 0 tells the activity's UpdateBottom method true. For example, 2
        // gives true and 0 gives false.
        createAdapter.setUpdateListenr((i)-> {
            AnnotationUtils.invokeObj(getActivity(), UpdateBottom.class, i != 0);
        });
        createAdapter.setConsumer(uri -> {
            // Resolves the content URI to a file path and passes both to the video trimmer.
            String fileFromContentUri = UnitUtils.getFileFromContentUri(uri, getActivity());
            VideoTrimmerActivity.call(getActivity(), uri, fileFromContentUri);
        });
        binding.crePortraitIv.setOnClickListener(v -> {
            Intent intent = Router.build("User/UserSettingActivity").getIntent(CreateFragment.this);
            getActivity().startActivity(intent);
        });
        binding.startCreateLayout.setOnClickListener(v -> {
            // Opens the album picker for one video only. The result returns to this fragment under
            // request code 101.
            EasyPhotos.createAlbum(this, true, true, GlideEngine.getInstance())
                    .setFileProviderAuthority(getActivity().getPackageName() + ".fileprovider")
                    .setCount(1)
                    .filter("video")
                    .start(101);
        });
        binding.beautyLayout.setOnClickListener(v -> {
            // Leaving for another page first drops edit mode, so the bottom bar and item
            // selections are reset.
            if (binding.getInEdit()) {
                clearInEditStatus();
            }
            if (listener != null) {
                listener.goToPage(HomeMainActivity.HOME_BEAUTY);
            }
        });
        binding.transferLayout.setOnClickListener(v -> {
            if (binding.getInEdit()) {
                clearInEditStatus();
            }
            if (listener != null) {
                listener.goToPage(HomeMainActivity.HOME_TRANSFER);
            }
        });
        launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        ToastUtils.showToast("同意读取手机权限");
                    } else {
                        ToastUtils.showToast("您拒绝读取手机权限");
                    }
                });
        binding.editClickView.setOnClickListener(v -> {
            if (!binding.getInEdit()) {
                // Entering edit mode: the binding hides the edit group and shows the cancel text.
                // Each item is set to select_false so its checkbox state starts unchecked.
                binding.setInEdit(true);
                for (VideoBean modelBean : createAdapter.getDataList()) {
                    modelBean.setSelect(VideoBean.select_false);
                }
                AnnotationUtils.invokeObj(getActivity(), ShowBottom.class, true);
                createAdapter.notifyDataSetChanged();
            } else {
                clearInEditStatus();
            }
        });
    }

    private void clearInEditStatus() {
        // Leaves edit mode. Items go back to normal, the activity hides its bottom bar, and the
        // list is redrawn.
        binding.setInEdit(false);
        for (VideoBean modelBean : createAdapter.getDataList()) {
            modelBean.setSelect(VideoBean.normal);
        }
        AnnotationUtils.invokeObj(getActivity(), ShowBottom.class, false);
        createAdapter.notifyDataSetChanged();
    }

    public void setHomeLauncherListener(HomeLaunchListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cre_fragment_layout;
    }

    @Override
    protected void initData(@NonNull CreateViewModel model) {
        // Without a logged-in user the header shows the default title and the portrait keeps its
        // current image. The records are queried either way.
        UserBean currentUser = UserCenter.getInstance().getCurrentUser();
        if (currentUser != null) {
            // Loads the avatar at 36dp square.
            binding.crePortraitIv.setImage(currentUser.getImgUrl(), UiUtils.dp2Px(36), UiUtils.dp2Px(36));
            binding.homeTopIv.setText(currentUser.getName());
        } else {
            binding.homeTopIv.setText(getResources().getText(R.string.cre_title));
        }
        vm.queryRecord();
    }

    @Override
    protected Class<CreateViewModel> getViewModelClass() {
        return CreateViewModel.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        // Logout puts back the default portrait and title. The list is not reloaded here.
        binding.crePortraitIv.setImageResource(R.mipmap.cre_default_portrait);
        binding.homeTopIv.setText(getResources().getText(R.string.cre_title));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        UserBean currentUser = UserCenter.getInstance().getCurrentUser();
        if (currentUser != null) {
            binding.crePortraitIv.setImage(currentUser.getImgUrl(), UiUtils.dp2Px(36), UiUtils.dp2Px(36));
            binding.homeTopIv.setText(currentUser.getName());
        } else {
            binding.homeTopIv.setText(getResources().getText(R.string.cre_title));
        }
    }

    @Override
    public void fillView(List<VideoBean> beans) {
        // An empty result clears the adapter's old items, shows the empty layout and disables the
        // edit toggle.
        if (beans.size() == 0) {
            createAdapter.getDataList().clear();
            createAdapter.notifyDataSetChanged();
            binding.creNoMaterialLayout.setVisibility(View.VISIBLE);
            binding.editGroup.setVisibility(View.GONE);
            binding.cancelEditTv.setVisibility(View.GONE);
            binding.editClickView.setClickable(false);
        } else {
            binding.creNoMaterialLayout.setVisibility(View.GONE);
            binding.editGroup.setVisibility(View.VISIBLE);
            binding.cancelEditTv.setVisibility(View.GONE);
            binding.editClickView.setClickable(true);
            createAdapter.getDataList().clear();
            createAdapter.getDataList().addAll(beans);
            createAdapter.notifyDataSetChanged();
        }
    }

    private void initEmptyDataStyle() {
        if (createAdapter.getDataList().size() == 0) {
            binding.creNoMaterialLayout.setVisibility(View.VISIBLE);
            binding.editGroup.setVisibility(View.GONE);
            binding.cancelEditTv.setVisibility(View.GONE);
            binding.editClickView.setClickable(false);
            AnnotationUtils.invokeObj(getActivity(), ShowBottom.class, false);
        }
    }


    @Override
    public void rename(VideoBean bean, int pos) {
        RenameFragment renameFragment = RenameFragment.create(bean);
        renameFragment.show(getChildFragmentManager());
    }

    @Override
    public void delete(VideoBean bean, int pos) {
        // The dialog's own callback arguments are ignored. The bean and position captured here are
        // what the view model receives.
        DeleteDialogFragment deleteDialog = DeleteDialogFragment.create(bean, pos);
        deleteDialog.setItemListener((videoBean, pos2) -> {
            vm.deleteVideo(bean, pos);
        });
        deleteDialog.show(getChildFragmentManager());
    }

    @Override
    public void copy(VideoBean bean, int pos) {
        vm.copyVideo(bean);
    }

    @Override
    public void copyCallback(VideoBean bean) {
        // The copy goes at the top of the list.
        createAdapter.getDataList().add(0, bean);
        createAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteCallback(VideoBean bean) {
        // 直接删除
        for (VideoBean videoBean : createAdapter.getDataList()) {
            if (videoBean.getId() == bean.getId()) {
                createAdapter.getDataList().remove(bean);
                break;
            }
        }
        createAdapter.notifyDataSetChanged();
        initEmptyDataStyle();
    }

    @Rename
    public void renameCallback(VideoBean bean) {
        for (VideoBean videoBean : createAdapter.getDataList()) {
            if (videoBean.getId() == bean.getId()) {
                videoBean.setRecord(bean.getRecord());
                break;
            }
        }
        createAdapter.notifyDataSetChanged();
    }

    @DeleteMulti
    public void deleteMulti() {
        ArrayList<VideoBean> mRemoveList = new ArrayList<>();
        for (VideoBean modelBean : createAdapter.getDataList()) {
            if (modelBean.getSelect() == VideoBean.select_true) {
                mRemoveList.add(modelBean);
            }
        }
        DeleteDialogFragment deleteDialog = DeleteDialogFragment.create(mRemoveList);
        deleteDialog.setiDelMulti(selectedList -> {
            // Deletes the list captured here, not the list the dialog passes back.
            vm.deleteMultiVideo(mRemoveList);
        });
        deleteDialog.show(getChildFragmentManager());
    }

    @Override
    public void deleteMultiCallback(List<String> selectedList) {
        // 删除操作执行成功后，调用这个方法
        for (int i = createAdapter.getDataList().size() - 1; i >= 0; i--) {
            for (String id : selectedList) {
                if (createAdapter.getDataList().get(i).getId() == Integer.parseInt(id)) {
                    createAdapter.getDataList().remove(i);
                    break;
                }
            }
        }
        createAdapter.notifyDataSetChanged();
        initEmptyDataStyle();
        // Leaves edit mode after the removal, which also hides the activity's bottom bar.
        clearInEditStatus(); // 隐藏底部
    }

    public void searchAgain() {
        vm.queryRecord();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent homeRefreshEvent) {
        searchAgain();
    }

    @Override
    protected boolean openEventbus() {
        return true;
    }

    public boolean isInEdit() {
        // Reads the binding's current inEdit value, which stays false until the edit toggle sets
        // it.
        return binding.getInEdit();
    }

    /**
     * Implemented by the host. goToPage receives HomeMainActivity's page constants, such as
     * HOME_BEAUTY or HOME_TRANSFER.
     */
    public interface HomeLaunchListener {
        void goToPage(int pos);
    }
}
