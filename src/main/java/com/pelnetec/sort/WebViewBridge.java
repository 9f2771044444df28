/*
 * Hosts a WebView activity that is set up entirely from launch intent extras: the screen
 * orientation, the title bar's look, which buttons show, button images read from assets, and the
 * URL to load. onCreate calls initView and then initData. The order matters because initData uses
 * the WebView that initView looks up. The initial URL, every navigation and every load error are
 * reported to Helper.callWebViewBack as strings stamped with the current time in milliseconds. The
 * back key and the back buttons step back through WebView history, and when none is left they send
 * a close URL through that same Helper call. Links that are not web links are handed to other apps
 * with ACTION_VIEW.
 */
package com.pelnetec.sort;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.Helper;
import com.common.MyDragView;
import com.common.TestKeyBoardListener;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WebViewBridge extends Activity {

    public static String callbackString = "";

    public ImageView backBtn, btnClose, closeBtn;
    public RelativeLayout titleRel;
    public TextView titleTv;

    private ProgressBar progressBar;
    private ProgressBar progressBarCircle;
    public CommomWebView bridgeWebview;
    private ValueCallback<Uri[]> mUploadMsgs;
    private String mCM;
    public static final int FILECHOOSER_RESULTCODE = 5173;
    private ValueCallback<Uri> mUploadMsg;

    String compressPath = "";
    private String filePath = "";
    String tag = "webview";

    private int backTag = 1;
    private int isAutoTitle = 0;


    /**
     * Reads an asset by path and decodes it. Any exception is caught, so a missing file or an
     * undecodable image returns null, and callers treat null as "use the built-in drawable".
     */
    private Bitmap getImg(String name) {
        Bitmap image = null;
        AssetManager am = this.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(name);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }


    private void initData() {

        // The handler ignores the incoming data and always replies with the text prefix followed
        // by {"key":"value"}.
        bridgeWebview.registerHandler("jsCallAndroid", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject returnData = new JSONObject();
                try {
                    returnData.put("key", "value");// 会返回给js层
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                function.onCallBack("return data from Android: " + returnData.toString());
            }
        });
        // Lets page script end the activity directly, without the history walk that close()
        // performs.
        bridgeWebview.registerHandler("closeWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
        bridgeWebview.setWebViewClient(new BridgeWebViewClient(bridgeWebview) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // The page title replaces the configured title only when the isAutoTitle extra was
                // 1. Blank titles are ignored, so the title set in initView stays.
                if (!TextUtils.isEmpty(title) && isAutoTitle == 1) {
                    titleTv.setText(title);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                StringBuilder sb = new StringBuilder();
                sb.append("reqErr:");
                sb.append(failingUrl);
                sb.append("#");
                sb.append("mTime=");
                sb.append(System.currentTimeMillis());
                sb.append(",des:");
                sb.append(description);
                sb.append(",code:");
                sb.append(errorCode);
                Helper.callWebViewBack(sb.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                StringBuilder sb = new StringBuilder();
                sb.append(url);
                sb.append("#");
                sb.append("mTime=");
                sb.append(System.currentTimeMillis());
                Helper.callWebViewBack(sb.toString());
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp") || url.startsWith("yy://")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return openApp(url);
                }
            }
        });

        // The launching intent must carry extras, because the result of getExtras() is used
        // without a null check.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("#");
        sb.append("mTime=");
        sb.append(System.currentTimeMillis());
        Helper.callWebViewBack(sb.toString());
        bridgeWebview.loadUrl(url);
    }

    /**
     * Returns true, so the WebView does not load the URL, once the URI has both a host and a
     * scheme, even if no app can handle it. A URL such as "mailto:a@b" has no host, so the method
     * returns false and the WebView keeps it.
     */
    private boolean openApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String scheme = uri.getScheme();

            if (TextUtils.isEmpty(host) || TextUtils.isEmpty(scheme)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (isInstall(intent)) {
                startActivity(intent);
            }
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * When there is no history left, this only sends the close URL to Helper and does not finish
     * the activity itself.
     */
    public void close() {
        if (bridgeWebview.canGoBack()) {
            bridgeWebview.goBack();
        } else {
            Helper.callWebViewBack("zhili://why/close");
        }
    }

    /**
     * Every setting comes from intent extras with the defaults shown, so a bare intent still
     * produces a working screen.
     */
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // A default of 0 equals SCREEN_ORIENTATION_LANDSCAPE, so the screen is landscape unless
        // the intent asks otherwise.
        int orientation = bundle.getInt("orientation", 0);
        // This overwrites the field's initial value of 1. With the default of 0, the floating
        // button is hidden further down.
        backTag = bundle.getInt("backTag", 0);
        int isFullScreen = bundle.getInt("isFullScreen", 0);
        int isHideButton = bundle.getInt("isHideButton", 0);
        int isHideTitleRel = bundle.getInt("isHideTitleRel", 0);
        int isHideBackBtn = bundle.getInt("isHideBackBtn", 0);
        int isHideCloseBtn = bundle.getInt("isHideCloseBtn", 0);
        isAutoTitle = bundle.getInt("isAutoTitle", 0);
        String btnName = bundle.getString("btnName", "res/back.png");
        String backBtnImg = bundle.getString("backBtnImg", "res/back.png");
        String closeBtnImg = bundle.getString("closeBtnImg", "res/close.png");
        int isTouchEnabled = bundle.getInt("isTouchEnabled", 1);
        int marginLeft = bundle.getInt("marginLeft", 30);
        int marginTop = bundle.getInt("marginTop", 30);
        int btnSize = bundle.getInt("btnSize", 100);
        String title = bundle.getString("title", "");
        String titleColor = bundle.getString("titleColor", "#ffffff");
        String titleRelColor = bundle.getString("titleRelColor", "#3B3B3B");
        int titleSize = bundle.getInt("titleSize", 20);

        // Color.parseColor below throws IllegalArgumentException on a malformed colour string,
        // which would abort onCreate.
        if (isFullScreen == 1) {
            TestKeyBoardListener.getInstance(this).init();
        }

        // 是否隐藏底部按钮
        if (isHideButton == 1) {
            // Applies the bottom-UI hiding again on every system UI visibility change, so the bars
            // are hidden again after they reappear.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int i) {
                    Helper.hideBottomUI(WebViewBridge.this.getWindow().getDecorView());
                }
            });
            Helper.hideBottomUI(getWindow().getDecorView());
        }

        // 设置屏幕方向
        setRequestedOrientation(orientation);

        backBtn = findViewById(R.id.btn_back);
        closeBtn = findViewById(R.id.btn_close);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // Unlike the back button, this sends the close URL at once, even when the WebView has
        // history.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.callWebViewBack("zhili://why/close");
            }
        });


        titleRel = findViewById(R.id.rel_title);
        titleTv = findViewById(R.id.title);

        titleTv.setTextSize(titleSize);
        titleTv.setTextColor(Color.parseColor(titleColor));
        titleRel.setBackgroundColor(Color.parseColor(titleRelColor));
        titleTv.setText(title);


        // Created in code rather than from the layout, because MyDragView receives it as its view
        // along with the configured margins, size and touch flag.
        btnClose = new ImageView(this);
        btnClose.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Each button image tries the named asset first. A null bitmap or an exception falls back
        // to the packaged drawable.
        try {
            Bitmap assetBmp = getImg(btnName);
            if (assetBmp == null) {
                btnClose.setImageResource(R.drawable.close);
            } else {
                btnClose.setImageBitmap(assetBmp);
            }
        } catch (Exception e) {
            btnClose.setImageResource(R.drawable.close);
        }

        try {
            Bitmap assetBmpBack = getImg(backBtnImg);
            if (assetBmpBack == null) {
                backBtn.setImageResource(R.drawable.back);
            } else {
                backBtn.setImageBitmap(assetBmpBack);
            }
        } catch (Exception e) {
            btnClose.setImageResource(R.drawable.back);
        }

        try {
            Bitmap assetBmpClose = getImg(closeBtnImg);
            if (assetBmpClose == null) {
                closeBtn.setImageResource(R.drawable.close);
            } else {
                closeBtn.setImageBitmap(assetBmpClose);
            }
        } catch (Exception e) {
            btnClose.setImageResource(R.drawable.close);
        }
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });


        // 悬浮返回按钮
        new MyDragView.Builder()
                .setActivity(this)
                .setDefaultLeft(marginLeft)
                .setDefaultTop(marginTop)
                .setSize(btnSize)
                .setTouchEnabled(isTouchEnabled)
                .setView(btnClose).build();


        // Visibility is applied after the drag view is built, so the button is hidden but still
        // passed to MyDragView.
        if (backTag == 0) {
            btnClose.setVisibility(View.GONE);
        }

        if (isHideTitleRel == 1) {
            titleRel.setVisibility(View.GONE);
        }

        if (isHideBackBtn == 1) {
            backBtn.setVisibility(View.GONE);
        }

        if (isHideCloseBtn == 1) {
            closeBtn.setVisibility(View.GONE);
        }


        // The WebView is looked up here rather than in initData, because initData registers its
        // handlers on this field.
        bridgeWebview = findViewById(R.id.webView);
        bridgeWebview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bridgeWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        progressBar = findViewById(R.id.progressBar);
        progressBarCircle = findViewById(R.id.progressBarCircle);
        bridgeWebview.setWebChromeClient(new MyWebChromeClient());

        WebSettings webSettings = bridgeWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);

        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // With LOAD_NO_CACHE every page is fetched from the network, which fits with onDestroy
        // clearing the cache as well.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because initView looks up every view by id.
        super.onCreate(savedInstanceState);
        NewActivityCollector.addActivity(this);
        setContentView(R.layout.webview);
        initView();
        initData();

    }

    @Override
    public void onDestroy() {
        // The WebView is stopped, cleared and destroyed before super.onDestroy, while the activity
        // still holds it.
        NewActivityCollector.removeActivity(this);
        bridgeWebview.stopLoading();
        bridgeWebview.clearCache(true);
        bridgeWebview.clearHistory();
        bridgeWebview.destroy();
        super.onDestroy();
    }

    public class MyJavaScriptInterface {

        /**
         * Returns the width of the default display in pixels.
         */
        public int getDeviceWidth() {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }

        /**
         * Both methods ignore their argument and end the activity.
         */
        public void callJava(String param) {
            finish();
        }

        public void setCallBackString(String str) {
            finish();
        }

    }


    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Both bars hide only at exactly 100. At 45, for example, both are visible and the
            // linear bar shows 45.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                progressBarCircle.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBarCircle.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);

            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so the system never finishes the activity directly.
        // close() decides between going back in history and signalling close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * MATCH_DEFAULT_ONLY limits the check to activities that declare CATEGORY_DEFAULT, which are
     * the ones that startActivity with this implicit intent can reach.
     */
    private boolean isInstall(Intent intent) {
        return getApplication().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * WebView calls must run on the UI thread, so this method can be called from any thread.
     */
    public void openWebPage(final String url) {
        WebViewBridge.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                bridgeWebview.loadUrl(url);
            }
        });

    }


}
