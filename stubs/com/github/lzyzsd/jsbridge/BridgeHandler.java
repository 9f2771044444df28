/*
 * Replacement for JsBridge: a handler that pages call by name.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
	void handler(String data, CallBackFunction function);
}
