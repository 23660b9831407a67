/*
 * Shows and dismisses a CommonLoadingDialog through the fixed tag "CommonLoadingDialog" that both
 * methods share.
 */
package com.quaritor.common.wiget.dialog;

import androidx.fragment.app.FragmentManager;

public class CommonDialogHelper {

    public static void showLoadDialog(FragmentManager manager,String... str) {
        CommonLoadingDialog dialog = new CommonLoadingDialog();
        if(str.length>0){
            dialog.setLoadStr(str[0]);
        }
        // showNow commits at once, so a dismissLoadingDialog call right after can find it; only
        // str[0] becomes its text.
        dialog.showNow(manager, "CommonLoadingDialog");

    }

    public static void dismissLoadingDialog(FragmentManager manager) {
        CommonLoadingDialog dialog = (CommonLoadingDialog) manager.findFragmentByTag("CommonLoadingDialog");
        if(dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
