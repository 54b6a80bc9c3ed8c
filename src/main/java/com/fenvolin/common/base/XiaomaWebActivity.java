/*
 * Screen that shows a web page inside the base activity frame. Callers start it with a title and a
 * URL in the intent extras; initView sets up the title bar and the WebView, and initData then
 * loads the URL. A back press from the title icon, the WebView key listener or onKeyDown first
 * steps back through the WebView history and leaves the screen only when there is no history left.
 * Page scripts reach the activity through an object exposed as ShareWebView, which can start a
 * share or change the title text. onDestroy detaches the WebView and destroys it.
 */
package com.fenvolin.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.fenvolin.common.R;
import com.fenvolin.common.entity.ShareBean;
import com.fenvolin.common.utils.ShareUtils;
import com.fenvolin.common.utils.ToastUtils;

public class XiaomaWebActivity extends CustomBusBaseActivity {

    public static final String TITLE = "title";
    public static final String URL = "url";
    private WebView webView;
    private LinearLayout webContainer;
    private TextView titleView;
    private ShareUtils shareUtils;

    /**
     * Stores the title and URL under the TITLE and URL keys, which initView and initData read
     * back.
     */
    public static void startActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, XiaomaWebActivity.class);
        intent.putExtra(XiaomaWebActivity.TITLE, title);
        intent.putExtra(XiaomaWebActivity.URL, url);
        activity.startActivity(intent);
    }

    /**
     * Builds exactly the same intent as startActivity and also launches it with plain
     * startActivity, so no result is returned.
     */
    public static void startForWebActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, XiaomaWebActivity.class);
        intent.putExtra(XiaomaWebActivity.TITLE, title);
        intent.putExtra(XiaomaWebActivity.URL, url);
        activity.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, so the dialog and presenter are released before the WebView
        // is torn down. The clients are cleared and blank content is loaded so that no further
        // callbacks reach this activity, and the view is removed from its parent before destroy is
        // called.
        super.onDestroy();
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(intent.getStringExtra(URL))) {
            String url = intent.getStringExtra(URL);
            if (url.startsWith("http://") || url.startsWith("https://"))
                webView.loadUrl(url);
            else
                webView.loadUrl("http://" + url);
        }
    }

    @Override
    protected void initView() {
        webContainer = (LinearLayout) findViewById(R.id.linear_web);
        titleView = (TextView) findViewById(R.id.tv_common_title_mid);
        // initView runs after the base setupTitleBar, so this listener replaces the base listener,
        // which only called finish, on the same back icon.
        findViewById(R.id.iv_common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        titleView.setText(getIntent().getStringExtra(XiaomaWebActivity.TITLE));

        webView = (WebView) findViewById(R.id.webview);
        // mDialog was assigned from getDialogWaiting in onCreate before initView ran.
        mDialog.setCancelable(true);
        webView.requestFocus();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Handles back on key down while the WebView has focus. When there is no history it
        // returns false, so the event continues on to the activity's onKeyDown.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isHandled = false; // return true 拦截;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK: {
                            if (webView.canGoBack()) {
                                webView.goBack();
                                isHandled = true;
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                return isHandled;
            }
        });
        // Page scripts call ShareWebView.sharingThirdParty and ShareWebView.navTitle; only the
        // methods annotated with JavascriptInterface are reachable from the page.
        webView.addJavascriptInterface(new JsInterface(this), "ShareWebView");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including link taps, is loaded in this same WebView rather
                // than handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  //证书校验失败时中止加载
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    public void showLoading() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is history; otherwise, and for every other
        // key, the default activity handling decides the result.
        boolean isHandler = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                isHandler = true;
            }
        }
        if (!isHandler)
            isHandler = super.onKeyDown(keyCode, event);

        return isHandler;
    }

    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    /**
     * The WebView calls these methods on a background thread, not the UI thread, which is why each
     * UI change is posted with runOnUiThread.
     */
    private class JsInterface {

        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        /**
         * 分享
         *
         * @param shareIcon    分享图片地址
         * @param shareContent 分享内容
         * @param shareTitle   分享标题
         * @param shareUrl     分享内容URL
         */
        @JavascriptInterface
        public void sharingThirdParty(String shareIcon, String shareContent, String shareTitle, String shareUrl) {
            // Packs the four script arguments into a ShareBean. The ShareUtils instance is created
            // on the first share and reused after that, with a single listener that shows a
            // success or failure toast on the UI thread.
            ShareBean bean = new ShareBean();
            bean.setShareIcon(shareIcon);
            bean.setShareContent(shareContent);
            bean.setSahreUrl(shareUrl);
            bean.setShareTitle(shareTitle);
            if (shareUtils == null) {
                shareUtils = new ShareUtils((Activity) context, new ShareService.ShareActionListener() {
                    @Override
                    public void onComplete(int i) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("分享成功");
                            }
                        });
                    }

                    @Override
                    public void onException(int i, ShareException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("分享失败");
                            }
                        });
                    }
                });
            }
            shareUtils.share(bean);
        }

        //改变页面标题
        @JavascriptInterface
        public void navTitle(final String title) {
            // Null or empty titles are ignored, so the current title text stays.
            if (title == null || title.isEmpty()) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                }
            });

        }
    }

}
