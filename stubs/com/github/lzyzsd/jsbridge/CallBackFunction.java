/*
 * Replacement for JsBridge: answers the page that called a handler.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
