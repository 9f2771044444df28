/*
 * Opens WebViewBridge the way Lua does, through SortJoin and Helper, then drives its web view
 * clients and buttons directly. Results are checked from the page's views and from the url
 * messages sent to Lua's g_nativeHandler.
 */
package com.pelnetec.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.common.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebPageTest extends AppTest {
	/** Opens the page as Lua does, from a started SortJoin. */
	private static WebViewBridge open(String json) {
		SortJoin game = launch();
		Helper.toOpenWebPage(json, 1);
		// SortJoin only starts the page activity; the test builds it from that intent, and the
		// idle runs the posted load.
		WebViewBridge page = Robolectric.buildActivity(WebViewBridge.class, shadowOf(game).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	/** The url that Lua's g_nativeHandler received last. */
	private static String reported() throws Exception {
		JSONObject message = new JSONObject(lua("g_nativeHandler"));
		assertEquals("urlHandler", message.getString("cmd"));
		return message.getString("url");
	}

	private static ShadowWebView web(WebViewBridge page) {
		return shadowOf(page.bridgeWebview);
	}

	@Test
	public void toOpenWebPageOpensLoadsAndCloses() throws Exception {
		WebViewBridge page = open("{\"url\":\"https://example.com/a\",\"orientation\":1,\"title\":\"Shop\","
				+ "\"titleColor\":\"#ff0000\",\"titleRelColor\":\"#00ff00\",\"titleSize\":18}");
		assertEquals("https://example.com/a", web(page).getLastLoadedUrl());
		// Reported urls carry a #mTime= suffix after the url.
		assertTrue(reported().startsWith("https://example.com/a#mTime="));
		assertEquals("Shop", page.titleTv.getText().toString());
		assertEquals(Color.RED, page.titleTv.getCurrentTextColor());
		assertEquals(Color.GREEN, ((ColorDrawable) page.titleRel.getBackground()).getColor());
		assertEquals(1, page.getRequestedOrientation());
		// The floating close button stays hidden unless it is asked for.
		assertEquals(View.GONE, page.btnClose.getVisibility());
		assertNotNull(page.backBtn.getDrawable());
		assertNotNull(page.closeBtn.getDrawable());

		page.openWebPage("https://example.com/b");
		assertEquals("https://example.com/b", web(page).getLastLoadedUrl());
		Helper.toCloseWebPage();
		assertTrue(page.isFinishing());
		WebViewBridge next = open("{\"url\":\"https://example.com/c\",\"orientation\":1}");
		page.onDestroy();
		// Destroying the old page must not destroy the web view of the page opened after it.
		assertFalse(shadowOf(next.bridgeWebview).wasDestroyCalled());

		Helper.toOpenWebPage("{\"orientation\":1}", 1);
		Helper.toOpenWebPage("{\"url\":\"https://example.com/a\"}", 1);
		// A request missing its url or its orientation starts nothing.
		assertNull(shadowOf(Helper.mContext).getNextStartedActivity());
	}

	@Test
	public void optionsHidePartsAndPlaceFloatingButton() {
		WebViewBridge page = open("{\"url\":\"https://example.com\",\"orientation\":0,\"backTag\":1,\"isHideTitleRel\":1,"
				+ "\"isHideBackBtn\":1,\"isHideCloseBtn\":1,\"isHideButton\":1,\"isFullScreen\":1,"
				+ "\"marginLeft\":40,\"marginTop\":50,\"btnSize\":60}");
		assertEquals(View.GONE, page.titleRel.getVisibility());
		assertEquals(View.GONE, page.backBtn.getVisibility());
		assertEquals(View.GONE, page.closeBtn.getVisibility());
		assertEquals(5894, page.getWindow().getDecorView().getSystemUiVisibility());

		View button = page.btnClose;
		assertEquals(View.VISIBLE, button.getVisibility());
		// The floating button is added to the decor view at the given margins, with btnSize as its
		// width.
		assertSame(page.getWindow().getDecorView(), button.getParent());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
		assertEquals(40, params.leftMargin);
		assertEquals(50, params.topMargin);
		assertEquals(60, params.width);
		int screenWidth = page.getResources().getDisplayMetrics().widthPixels;
		drag(button, 5000);
		// Dragging past the edge clamps the left margin to the screen width minus the button size,
		// so with a 1080-pixel screen and size 60 it stops at 1020.
		assertEquals(screenWidth - 60, ((FrameLayout.LayoutParams) button.getLayoutParams()).leftMargin);

		View content = ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		Rect frame = new Rect();
		content.getWindowVisibleDisplayFrame(frame);
		// In full screen, the content height follows the visible frame's bottom, as
		// TestKeyBoardListener sets it.
		assertEquals(frame.bottom, content.getLayoutParams().height);

		WebViewBridge fixed = open("{\"url\":\"https://example.com\",\"orientation\":0,\"backTag\":1,\"isTouchEnabled\":0}");
		drag(fixed.btnClose, 5000);
		// With touch disabled the drag is ignored, and the margin stays at the 30 it was placed
		// with.
		assertEquals(30, ((FrameLayout.LayoutParams) fixed.btnClose.getLayoutParams()).leftMargin);
	}

	private static void drag(View view, int toX) {
		// Down at x 50, a move to toX, then up, all sharing one timestamp, form a single drag
		// gesture.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 60, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 60, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 60, 0));
	}

	@Test
	public void pageEventsReachLuaAndProgressShows() throws Exception {
		WebViewBridge page = open("{\"url\":\"https://example.com\",\"orientation\":0,\"isAutoTitle\":1}");
		WebViewClient client = web(page).getWebViewClient();
		WebView view = page.bridgeWebview;

		web(page).getWebChromeClient().onProgressChanged(view, 40);
		assertEquals(View.VISIBLE, page.findViewById(R.id.progressBarCircle).getVisibility());
		// While loading, both the bar and the circle show, and the bar shows the reported
		// progress.
		assertEquals(40, ((ProgressBar) page.findViewById(R.id.progressBar)).getProgress());
		web(page).getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
		// At 100 both are hidden.
		assertEquals(View.GONE, page.findViewById(R.id.progressBarCircle).getVisibility());

		// http urls are left to the web view but are still reported to Lua.
		assertFalse(client.shouldOverrideUrlLoading(view, "https://example.com/next"));
		assertTrue(reported().startsWith("https://example.com/next#mTime="));
		client.onReceivedError(view, -2, "offline", "https://example.com/x");
		assertTrue(reported().startsWith("reqErr:https://example.com/x#mTime="));
		// A load error is reported as reqErr: followed by the url, with the description and error
		// code appended.
		assertTrue(reported().endsWith(",des:offline,code:-2"));

		// Custom schemes are always handled by the page, but an activity starts only when
		// something resolves the link.
		assertTrue(client.shouldOverrideUrlLoading(view, "shop://open/item"));
		assertNull(shadowOf(page).getNextStartedActivity());
		ResolveInfo shop = new ResolveInfo();
		shop.activityInfo = new ActivityInfo();
		shop.activityInfo.packageName = "com.example.shop";
		shop.activityInfo.name = "Shop";
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shop://open/item"));
		shadowOf(page.getPackageManager()).addResolveInfoForIntent(link, shop);
		assertTrue(client.shouldOverrideUrlLoading(view, "shop://open/item"));
		assertEquals(Uri.parse("shop://open/item"), shadowOf(page).getNextStartedActivity().getData());

		// With isAutoTitle, the title comes from the web view's getTitle once the page finishes.
		client.onPageFinished(new WebView(page) {
			@Override
			public String getTitle() {
				return "Deals";
			}
		}, "https://example.com");
		assertEquals("Deals", page.titleTv.getText().toString());
	}

	@Test
	public void jsBridgeHandlersAnswerAndClose() {
		WebViewBridge page = open("{\"url\":\"https://example.com\",\"orientation\":0}");
		WebViewClient client = web(page).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(page.bridgeWebview, "yy://jsCallAndroid/hello"));
		assertEquals("javascript:window.onBridgeAnswer(\"jsCallAndroid\",\"return data from Android: {\\\"key\\\":\\\"value\\\"}\")",
				web(page).getLastLoadedUrl());
		assertFalse(page.isFinishing());
		client.shouldOverrideUrlLoading(page.bridgeWebview, "yy://closeWeb/");
		// closeWeb finishes the page.
		assertTrue(page.isFinishing());
	}

	@Test
	public void backGoesBackInHistoryElseReportsClose() throws Exception {
		WebViewBridge page = open("{\"url\":\"https://example.com\",\"orientation\":0}");
		web(page).setCanGoBack(true);
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Back goes back in history while the web view can.
		assertEquals(1, web(page).getGoBackInvocations());
		web(page).setCanGoBack(false);
		page.backBtn.performClick();
		// With no history left, the back button reports the close url to Lua instead.
		assertEquals("zhili://why/close", reported());

		open("{\"url\":\"https://example.com\",\"orientation\":0}").closeBtn.performClick();
		// The close button reports the same url.
		assertEquals("zhili://why/close", reported());
	}
}
