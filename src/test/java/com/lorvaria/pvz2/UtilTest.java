package com.lorvaria.pvz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lorvaria.bean.PhoneInfo;
import com.lorvaria.pvz2.util.NetAddress;
import com.lorvaria.pvz2.webinterface.DataGeterImpl;
import com.lorvaria.pvz2.webinterface.GetDataBackcall;
import com.lorvaria.util.GetPhoneInfo;
import com.lorvaria.util.LogUtil;

import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Device info, logging and reading the answers. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void phoneInfoHoldsScreenMacModelAndRelease() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<PhoneInfo> infos = new GetPhoneInfo().getScreenSize(activity);
		assertEquals(1, infos.size());
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		PhoneInfo info = infos.get(0);
		assertEquals(dm.widthPixels + "x" + dm.heightPixels, info.getWidth() + "x" + info.getHeight());
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		assertEquals(wifi.getConnectionInfo().getMacAddress(), info.getMacAddtess());
		assertEquals(Build.MODEL + " " + Build.VERSION.RELEASE, info.getModel() + " " + info.getRelease());
	}

	@Test
	public void logsNameTheCallersPlace() {
		ShadowLog.clear();
		LogUtil.debug("one");
		LogUtil.error("two", true);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("raiders");
		assertEquals(2, logs.size());
		for (ShadowLog.LogItem log : logs) {
			assertTrue(log.msg, log.msg.contains("@com.lorvaria.pvz2.UtilTest.logsNameTheCallersPlace(UtilTest.java:"));
		}
		assertTrue(logs.get(1).msg.startsWith("two\n"));
	}

	@Test
	public void traceFoldsFramesSharedWithTheTraceAbove() {
		Exception root = new IllegalArgumentException("root");
		Exception cause = wrap(root);
		Exception top = new RuntimeException("top", cause);
		String text = LogUtil.getStackTracePrintText(top);
		int shared = top.getStackTrace().length - 1;
		String[] parts = text.split("Caused by: ");
		assertEquals(3, parts.length);
		assertTrue(parts[0].startsWith("java.lang.RuntimeException: top\n"));
		assertTrue(parts[1].startsWith("java.lang.IllegalStateException: wrapped"));
		// The cause keeps its two own frames (wrap and this test's line) and folds the rest.
		assertEquals(2, parts[1].split("\tat ").length - 1);
		assertTrue(parts[1].endsWith("\t... " + shared + " more\n"));
		// The root's frames are compared with the cause's trace, which shares all but its first.
		assertTrue(parts[2].endsWith("\t... " + shared + " more\n"));
		assertEquals(1, parts[2].split("\tat ").length - 1);
	}

	@Test
	public void answersAreReadOrRefused() throws Exception {
		assertEquals(0, NetAddress.getBannerData(new JSONObject("{\"total\":0}")).size());
		Object[][] got = new Object[2][];
		GetDataBackcall backcall = new GetDataBackcall() {
			@Override
			public void backcall(Object obj) {
				got[0] = (Object[]) obj;
			}

			@Override
			public void errorBackcall(Object obj) {
				got[1] = new Object[] { obj };
			}
		};
		NetAddress.getCardGiftListData(backcall, new JSONObject("{\"errcode\":-2,\"errmsg\":\"key\"}"));
		assertEquals("[] false -2 key", got[0][0] + " " + got[0][1] + " " + got[0][2] + " " + got[0][3]);
		NetAddress.getCardGiftListData(backcall, new JSONObject("{\"list\":[{\"name\":\"a\"}]}"));
		assertTrue(got[1][0] instanceof org.json.JSONException);

		// The path before API 14: the params go into the query, and a failure reaches errorBackcall.
		got[0] = got[1] = null;
		Stub.up();
		new DataGeterImpl().getCardGiftListDataOther(new String[][] { { "page", "2" } }, backcall, null);
		assertEquals(5, ((List<?>) got[0][0]).size());
		Stub.down();
		new DataGeterImpl().getCardGiftListDataOther(new String[][] {}, backcall, null);
		assertTrue(got[1][0] instanceof java.io.IOException);
		Stub.up();
	}

	private static Exception wrap(Exception root) {
		return new IllegalStateException("wrapped", root);
	}
}
