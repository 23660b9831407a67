/*
 * Runs the transfer home screen: the user scans a QR code to connect to a PC client and then picks
 * videos to send. It talks to UploadService only through broadcasts limited to this app. It sends
 * c_s_* actions to disconnect or to ask for the state, and receives s_c_* actions that go through
 * setConnectStyle to update isConnect and the layout. A successful scan starts the service with
 * the scanned text, and a separate connectivity receiver keeps a label showing the current Wi-Fi
 * name. Both receivers are registered in initData and unregistered in onDestroy. The result
 * launchers are also registered in initData, which must run before the fragment is started,
 * because registerForActivityResult requires that.
 */
package com.quaritor.transfe.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.zxing.activity.CaptureActivity;
import com.quaritor.common.utils.MyToastUtils;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.utils.UiUtils;
import com.quaritor.core.BaseApplication;
import com.quaritor.core.fragment.BaseMvvmFragment;
import com.quaritor.transfe.R;
import com.quaritor.transfe.activity.IntroduceActivity;
import com.quaritor.transfe.activity.SelectVideoActivity;
import com.quaritor.transfe.databinding.TraFragmentLayoutBinding;
import com.quaritor.transfe.service.UploadService;
import com.quaritor.transfe.viewmodel.TransfeVM;
import com.quaritor.transfe.widget.MyClickableSpan;

public class TransferFragment extends BaseMvvmFragment<TraFragmentLayoutBinding, TransfeVM> {
    // From Android 13 READ_EXTERNAL_STORAGE is always denied; videos are read with READ_MEDIA_VIDEO.
    private static final String READ_VIDEO_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Kept as a field so that onDestroy unregisters the same instance.
     */
    private BroadcastReceiver socketConnectStateReceiver;

    private ActivityResultLauncher<String> readPermissionRegister;
    private ActivityResultLauncher<String> cameraPermissionRegister;
    private ActivityResultLauncher<Intent> cameraRegister;//相机intent

    private BroadcastReceiver networkReceiver;
    /**
     * Tells a disconnect the user asked for apart from a failure. It is set on the disconnect tap
     * and cleared by the next failed or disconnect broadcast.
     */
    private boolean closeByUser = false;
    /**
     * Mirrors the service's connection state; only setConnectStyle writes it.
     */
    private boolean isConnect = false;

    @Override
    protected int getLayoutId() {
        return R.layout.tra_fragment_layout;
    }

    @Override
    protected void initData(TransfeVM viewModel) {
        //注册广播接收者接收pc客户端是否连接的广播
        registerReceiver();
        initPcClientAddress();
        //注册读取手机内存卡权限
        readPermissionRegister = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            if (result) {
                // Reached both from the select-video button and automatically right after a
                // successful connection.
                startActivity(new Intent(getContext(), SelectVideoActivity.class));
            } else {
                ToastUtils.showToast("您拒绝了读取手机内存卡权限");
            }
        });
        //注册相机权限
        cameraPermissionRegister = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            if (result) {
                // The camera is only opened once its permission is granted. cameraRegister is
                // assigned below, but that happens before this callback can run.
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                cameraRegister.launch(intent);
            } else {
                ToastUtils.showToast("您拒绝了相机权限");
            }
        });
        //注册相机调用
        cameraRegister = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // The scanner returns its text under the extra key "qr_scan_result".
                Bundle bundle = result.getData().getExtras();
                //获取到扫描返回结果
                String scanResult = bundle.getString("qr_scan_result");
                Log.d("transfer_debug", "扫描结果:" + scanResult);
                //校验扫描结果后启动上传服务
                String[] split = scanResult.split(",");
                // Only a text holding at least one "host:port" pair starts the service.
                boolean hasAddress = false;
                for (String item : split) {
                    // The text is split on commas, so "a,b" gives two items. Any single item
                    // matching UploadService.ADDRESS sets the flag, and once it is true the ||
                    // skips further matching.
                    hasAddress = hasAddress || item.matches(UploadService.ADDRESS);
                }
                if (hasAddress) {
                    Intent intent = new Intent(getContext(), UploadService.class);
                    // The whole unsplit scan text is passed, not just the matching item.
                    intent.putExtra("common_key", scanResult);
                    getActivity().startService(intent);
                }
            }
        });
        binding.scanTv.setOnClickListener(v -> {
            //连接状态点击后为断开,否则为扫描连接
            if (isConnect) {
                // Set before the broadcast, so the disconnect reply from the service only resets
                // the UI and shows no failure dialog.
                closeByUser = true;
                Intent intent = new Intent("c_s_dis_connect_action");
                intent.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(intent);
            } else {
                // While disconnected, the same button asks for camera permission and then opens
                // the scanner.
                cameraPermissionRegister.launch(Manifest.permission.CAMERA);
            }
        });

        binding.selectVideoTv.setOnClickListener(v -> {
            // Taps are ignored until a connection exists.
            if (isConnect) {
                readPermissionRegister.launch(READ_VIDEO_PERMISSION);
            }
        });
        binding.questionImg.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), IntroduceActivity.class));
        });
        //初始化页面时先查询一次连接状态
        Intent intent = new Intent("c_s_query_connect_state");
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);

    }

    private void initPcClientAddress() {
        SpannableStringBuilder builder = new SpannableStringBuilder(binding.secondStepRightTv.getText());
        String pcAddress = getString(R.string.tra_pc_client_address);
        builder.append(pcAddress);
        // Both spans cover only the appended tail: the start is the builder length minus the
        // address length.
        builder.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.common_color_FF4143)), builder.length() - pcAddress.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new MyClickableSpan(pcAddress), builder.length() - pcAddress.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the clickable span would not receive taps.
        binding.secondStepRightTv.setMovementMethod(LinkMovementMethod.getInstance());

        binding.secondStepRightTv.setText(builder);
    }

    private void registerReceiver() {
        socketConnectStateReceiver = new ResponseFromService();
        IntentFilter filter = new IntentFilter();
        filter.addAction("s_c_connect_success_action");
        filter.addAction("s_c_connect_failed_action");
        filter.addAction("s_c_dis_connect_action");
        filter.addAction("s_c_connect_state");
        // Marked not exported so only broadcasts from within the app reach it.
        // core 1.5 has no ContextCompat.registerReceiver with flags, so the platform call is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(socketConnectStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(socketConnectStateReceiver, filter);
        }
        networkReceiver = new NetworkReceiver();
        getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in initData; both receivers live exactly as long as the
        // fragment.
        getActivity().unregisterReceiver(socketConnectStateReceiver);
        getActivity().unregisterReceiver(networkReceiver);
    }

    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Null on a device without the Wi-Fi network type: the label keeps its no-Wi-Fi text.
            if (wifiNetwork == null) return;
            NetworkInfo.State state = wifiNetwork.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                // The application context is used to get WifiManager rather than the receiver's
                // context.
                Application application = (Application) BaseApplication.getAppContext();
                WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String ssid = wifiInfo.getSSID();
                //去掉SSID两端的引号
                String wifiName = ssid.substring(1, ssid.length() - 1);
                if (wifiName.equals("unknown ssid")) {
                    binding.wifiNameTv.setText("当前WIFI：未知");
                } else {
                    binding.wifiNameTv.setText("当前WIFI：" + wifiName);
                }

            } else if (state == NetworkInfo.State.DISCONNECTED || state == NetworkInfo.State.DISCONNECTING) {
                binding.wifiNameTv.setText(getString(R.string.tra_no_wifi));
            }
        }
    }

    private class ResponseFromService extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "s_c_connect_success_action":
                    MyToastUtils.showMyToast();
                    //连接成功后,改变连接状态
                    setConnectStyle(true);
                    // After a connection is made, the read permission is requested at once, which
                    // leads on to SelectVideoActivity.
                    readPermissionRegister.launch(READ_VIDEO_PERMISSION);
                    break;
                case "s_c_connect_failed_action":
                case "s_c_dis_connect_action":
                    //手动点击断开连接时
                    if (closeByUser) {
                        // Cleared so that a later unexpected drop shows the failure dialog again.
                        closeByUser = false;
                        //恢复未连接状态
                        setConnectStyle(false);
                        return;
                    }
                    //非用户主动断开时提示连接失败
                    ConnectFailFragment failFragment = new ConnectFailFragment();
                    //给fragment添加生命周期监听事件
                    getLifecycle().addObserver(failFragment);
                    failFragment.show(getChildFragmentManager());
                    setConnectStyle(false);
                    break;
                case "s_c_connect_state":
                    //查询得到的当前连接状态
                    boolean connectState = intent.getBooleanExtra("connect_state_key", false);
                    setConnectStyle(connectState);
                    break;
            }
        }
    }

    /**
     * Updates the button text, the binding variable and isConnect together, so the three never
     * disagree.
     */
    private void setConnectStyle(boolean result) {
        if (result) {
            binding.scanTv.setText(R.string.tra_dis_connect);
            binding.setIsConnect(true);
            isConnect = true;
        } else {
            binding.scanTv.setText(R.string.tra_scan);
            binding.setIsConnect(false);
            isConnect = false;
        }
    }

    @Override
    protected Class<TransfeVM> getViewModelClass() {
        return TransfeVM.class;
    }
}
