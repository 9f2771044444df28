/*
 * Stand-in for the Cocos2d-x Lua bridge. There is no Lua engine here: each call is logged under
 * the tag "Lua", which is what the game's Lua code would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Lua";

	/** Logs "<function id>: <value>". */
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, luaFunctionId + ": " + value);
		// Always 0 here; Cocos2d-x passes the call to native Lua and returns its result.
		return 0;
	}

	/** Logs "<global function name>: <value>". */
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, luaFunctionName + ": " + value);
		return 0;
	}

	/** Logs "release <function id>". */
	public static int releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "release " + luaFunctionId);
		return 0;
	}
}
