/*
 * Dialog for editing a video's record name. initDialog fills the field with the current record and
 * attaches a watcher that warns on blank text and trims over-long text to the limit. It also wires
 * the clear, cancel and confirm buttons. Confirm sends a changed, non-blank name to RenameVM. The
 * view model answers through updateRecordCallback, which passes the updated bean to the parent
 * fragment and closes the dialog. An unchanged name closes the dialog without any database write.
 */
package com.quaritor.create.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaritor.common.utils.AnnotationUtils;
import com.quaritor.common.wiget.SimpleTextWatcher;
import com.quaritor.common.wiget.dialog.BaseDialogFragment;
import com.quaritor.core.viewmodel.BaseViewModel;
import com.quaritor.create.R;
import com.quaritor.create.annotaion.Rename;
import com.quaritor.create.bean.VideoBean;
import com.quaritor.create.iView.IRenameView;
import com.quaritor.create.viewmodel.RenameVM;

public class RenameFragment extends BaseDialogFragment implements IRenameView {
    /**
     * Limit on the trimmed length of the name; it is checked after each edit rather than blocking
     * input.
     */
    private static final int maxInputLength = 50;
    private EditText nameEdit;
    private TextView tipTv;
    private ImageView clearImg;

    private RenameVM vm;

    public static RenameFragment create(VideoBean bean) {
        RenameFragment fragment = new RenameFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key",bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDialog(Dialog dialog) {
        vm = (RenameVM) BaseViewModel.create(this, RenameVM.class);
        vm.bindView(this);
        VideoBean bean = getArguments().getParcelable("key");
        nameEdit = dialog.findViewById(R.id.file_name_edit);
        tipTv = dialog.findViewById(R.id.tip_tv);
        //原始记录
        String record = bean.getRecord();
        // The text is set before the watcher is attached, so filling in the original record raises
        // no warning.
        nameEdit.setText(record);
        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            private int startCursorIndex;
            private int count;
            private boolean isAdd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records where the edit began, how many characters it touched, and whether it
                // grew the text, so the cursor can be placed again after trimming.
                this.startCursorIndex = start;
                this.count = Math.max(count, after);
                this.isAdd = count < after;
            }

            @Override
            public void afterTextChanged(Editable s) {
                tipTv.setVisibility(View.INVISIBLE);
                if (TextUtils.isEmpty(s.toString().trim())) {
                    clearImg.setVisibility(View.INVISIBLE);
                    tipTv.setText(getString(R.string.common_name_not_allow_null));
                    tipTv.setVisibility(View.VISIBLE);
                } else {
                    clearImg.setVisibility(View.VISIBLE);
                    String str = s.toString().trim();
                    if (str.length() > maxInputLength) {
                        // The listener is detached around setText so the shortened text does not
                        // run this method again.
                        nameEdit.removeTextChangedListener(this);
                        nameEdit.setText(str.substring(0, maxInputLength));
                        nameEdit.addTextChangedListener(this);
                        // For example, typing 5 characters at position 48 gives start 48, count 5
                        // and isAdd true, so the index is 53, which is capped to 50. The lower
                        // bound is not checked.
                        int index = isAdd ? startCursorIndex + count : startCursorIndex - count;
                        if (index > maxInputLength) {
                            index = maxInputLength;
                        }
                        nameEdit.setSelection(index);
                        tipTv.setText(getString(R.string.common_file_name_to_long));
                        tipTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Found after the watcher is attached, but before any user edit can fire the watcher that
        // uses it.
        clearImg = dialog.findViewById(R.id.clear_img);
        clearImg.setOnClickListener(clearImg -> {
            nameEdit.setText("");
        });
        //取消按钮
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        //确定按钮
        dialog.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            // The untrimmed text is what gets compared and saved.
            String nowName = nameEdit.getText().toString();
            // An empty field or one of only spaces is rejected, as the watcher warns.
            if (TextUtils.isEmpty(nowName.trim())) {
                return;
            }
            // Compared with the record captured when the dialog opened, so an unchanged name
            // closes the dialog without a database update.
            if (record.equals(nowName)) {
                dismissAllowingStateLoss();
            } else {
                vm.setRecord(bean, nowName);
            }
        });
    }

    @Override
    public void updateRecordCallback(VideoBean bean) {
        //通知页面更新
        AnnotationUtils.invokeObj(getParentFragment(), Rename.class, bean);
        dismissAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cre_rename_layout;
    }
}
