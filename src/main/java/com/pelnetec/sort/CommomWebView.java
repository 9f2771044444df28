/*
 * Adds nothing to BridgeWebView beyond the constructor that layout inflation calls.
 */
package com.pelnetec.sort;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The web view of layout webview.
 */
public class CommomWebView extends BridgeWebView {
	public CommomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
