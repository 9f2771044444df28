/*
 * Replacement for JsBridge. A page calls a handler by loading yy://<handler>/<data> (data
 * URL-encoded); the handler's answer goes back to the page as
 * javascript:window.onBridgeAnswer("<handler>","<answer>"). Other URLs load as usual.
 */
package com.github.lzyzsd.jsbridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

public class BridgeWebViewClient extends WebViewClient {
	private static final String SCHEME = "yy://";

	private final BridgeWebView webView;

	public BridgeWebViewClient(BridgeWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(!url.startsWith(SCHEME)) {
			return false;
		}
		// Reads the call straight from the URL; JsBridge instead pulls JSON messages from the
		// script it injects into the page.
		String call = url.substring(SCHEME.length());
		int slash = call.indexOf('/');
		final String name = slash < 0 ? call : call.substring(0, slash);
		BridgeHandler handler = webView.handlers.get(name);
		if(handler != null) {
			handler.handler(slash < 0 ? "" : Uri.decode(call.substring(slash + 1)), new CallBackFunction() {
				@Override
				public void onCallBack(String data) {
					webView.loadUrl("javascript:window.onBridgeAnswer(" + JSONObject.quote(name) + "," + JSONObject.quote(data) + ")");
				}
			});
		}
		return true;
	}
}
