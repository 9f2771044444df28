/*
 * Replacement for JsBridge: a WebView that keeps the handlers pages can call.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
	final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();

	/**
	 * Unlike JsBridge's view, installs no bridge client itself.
	 */
	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		handlers.put(handlerName, handler);
	}
}
