/*
 * Shows a web page inside the app: initView reads the url and title extras, configures the
 * WebView, loads the page and installs clients that send two link schemes to outside apps and put
 * the page's own title in the header. The back key walks the WebView's history before closing,
 * while the header's back view closes at once. onDestroy detaches and destroys the WebView along
 * with the activity.
 */
package com.quaritor.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quaritor.common.R;
import com.quaritor.common.databinding.CommonWebViewActivityBinding;
import com.quaritor.core.activity.BaseBindingActivity;

/**
 * WebView页面
 */
public class CommonWebViewActivity extends BaseBindingActivity<CommonWebViewActivityBinding> {

    /**
     * Intent extra keys for the header text and the address to open.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    private String curUrl;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.common_web_view_activity;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 处理点击返回按钮的逻辑
     */
    private void handleBack() {
        // Only when no page history remains does back close the activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView() {
        curUrl = getIntent().getStringExtra(KEY_URL);
        title = getIntent().getStringExtra(KEY_TITLE);
        final WebSettings webSettings = binding.webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        //扩大WebView视图
        webSettings.setUseWideViewPort(true);
        // Fixing text zoom at 100 percent stops page fonts from following the system font scale.
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }
		// Calls finish directly, so unlike the back key it skips the page history.
		findViewById(R.id.back_click_view).setOnClickListener(view -> finish());
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        //缩放页面内容以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        binding.webView.loadUrl(curUrl);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // When a handler is given, cancelling it stops loading any page with a certificate
                // error, with no prompt to the user.
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    // Matching urls go to an outside app through ACTION_VIEW; if no app can take
                    // the intent, startActivity throws and returning false lets the WebView handle
                    // the url itself.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {//无法打开外部应用
                    return false;
                }
                // Every other url loads in this same WebView rather than in a separate browser.
                webView.loadUrl(url);
                return true;
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                TextView titleTv = binding.titleLayout.findViewById(R.id.title_tv);
                // Empty page titles are skipped, which keeps the title from the intent.
                if (!TextUtils.isEmpty(title)) {
                    titleTv.setText(title);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching first is needed because WebView.destroy expects the view to be out of the view
        // hierarchy.
        ViewParent viewParent = binding.webView.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(binding.webView);
        }
        binding.webView.destroy();
    }
}
