/*
 * Runs SettingActivity, FeedbackActivity, UpdateManager's check and AboutActivity under
 * Robolectric against the stub server. The server's recorded requests and feedback entries show
 * what reached it. Each test starts with the proxy on the shared server; tests that call Stub.down
 * move it to a dead port mid-test and call Stub.up to return. Answers are awaited with
 * Stub.waitFor, and Stub.idle gives late callbacks time to land before asserting that nothing was
 * shown.
 */
package com.lorvaria.pvz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvaria.bean.UpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, feedback, the update check and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void serverUp() {
		// Restores the shared server's port after any test that left the proxy on a dead one.
		Stub.up();
	}

	@Test
	public void settingsRowsOpenTheirScreensAndBackCloses() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.rl_feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		setting.findViewById(R.id.rl_about).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		// The update row starts a check whose answer appears as an alert dialog.
		setting.findViewById(R.id.person_update).performClick();
		Stub.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		setting.findViewById(R.id.btn_back).performClick();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void feedbackCountsChecksAndSends() throws Exception {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		EditText content = (EditText) feedback.findViewById(R.id.suggest_content);
		EditText contact = (EditText) feedback.findViewById(R.id.suggest_address);
		// Two spaces count as 2 of 200 characters but still fail the content check.
		content.setText("  ");
		assertEquals("2/200", ((TextView) feedback.findViewById(R.id.feedback_content_amount_tv)).getText().toString());
		feedback.findViewById(R.id.btn_commit).performClick();
		assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());
		content.setText("第三关太难了");
		feedback.findViewById(R.id.btn_commit).performClick();
		assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
		// Counts stored entries so the end can require exactly two new ones: the full-width
		// contact send and the final successful send.
		int sent = Stub.SERVER.feedback.size();

		// A contact of full-width spaces passes the app's check; the server answers false.
		contact.setText("\u3000");
		feedback.findViewById(R.id.btn_commit).performClick();
		Stub.waitFor(() -> "发送失败,请检查网络是否正常!".equals(ShadowToast.getTextOfLatestToast()));
		// A failed answer keeps the activity open.
		assertTrue(!feedback.isFinishing());

		contact.setText("qq 10001");
		ShadowToast.reset();
		// With no server, the same failure toast appears and the dialog shown while sending is
		// closed.
		Stub.down();
		feedback.findViewById(R.id.btn_commit).performClick();
		Stub.waitFor(() -> "发送失败,请检查网络是否正常!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		Stub.up();
		feedback.findViewById(R.id.btn_commit).performClick();
		Stub.waitFor(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()));
		// Success closes the activity, and the newest stored entry holds the content and the
		// contact.
		assertTrue(feedback.isFinishing());
		String[] last = Stub.SERVER.feedback.get(Stub.SERVER.feedback.size() - 1);
		assertEquals("第三关太难了|qq 10001", last[0] + "|" + last[1]);
		assertEquals(sent + 2, Stub.SERVER.feedback.size());
	}

	@Test
	public void aTapAfterACancelledSendShowsItsAnswer() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.suggest_content)).setText("第三关太难了");
		((EditText) feedback.findViewById(R.id.suggest_address)).setText("qq 10001");
		int sent = Stub.SERVER.feedback.size();
		feedback.findViewById(R.id.btn_commit).performClick();
		// Cancelling the dialog does not stop the request: the server still gets the feedback, but
		// 300 ms later no toast has been shown.
		ShadowDialog.getLatestDialog().cancel();
		Stub.waitFor(() -> Stub.SERVER.feedback.size() > sent);
		Stub.idle(300);
		assertNull(ShadowToast.getTextOfLatestToast());
		// A fresh tap shows the dialog again, and its answer does toast and close the activity.
		feedback.findViewById(R.id.btn_commit).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Stub.waitFor(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void newerVersionShowsTheDialogThatOpensItsDownload() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// false asks for an automatic check; a newer version still brings up the dialog.
		UpdateManager.getUpdateManager().checkAppUpdate(setting, false);
		Stub.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("发现新版本 1.1", dialog.getTitle().toString());
		assertEquals("新增关卡攻略，修复已知问题", dialog.getMessage().toString());
		// The positive button opens the download URL with ACTION_VIEW, after Stub.idle(0) runs any
		// posted work.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Stub.idle(0);
		Intent download = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://dl.ads.example/apps/pvz2-guide.apk", download.getDataString());
	}

	@Test
	public void sameVersionOrNoServerSpeakOnlyOnAManualCheck() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Raising this package's versionCode to 2 makes the server's answer count as not newer.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(setting.getPackageName()).versionCode = 2;
		// Automatic checks stay silent both when the app is current and when there is no server;
		// manual checks toast in both cases, and no dialog appears at all.
		check(setting, false, null);
		check(setting, true, "当前已是最新版本");
		Stub.down();
		check(setting, false, null);
		check(setting, true, "检查更新失败，请检查网络是否正常");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Clears toasts, starts a check and waits. When a message is expected it waits for a toast.
	 * Otherwise it waits for a new request at the server, or returns at once when the proxy is off
	 * the shared server's port, since no request can arrive. It then idles 300 ms more so a late
	 * toast would still be caught.
	 */
	private static void check(SettingActivity setting, boolean manual, String message) {
		ShadowToast.reset();
		int asked = Stub.SERVER.requests.size();
		UpdateManager.getUpdateManager().checkAppUpdate(setting, manual);
		Stub.waitFor(() -> message != null ? ShadowToast.getTextOfLatestToast() != null
				: Stub.SERVER.requests.size() > asked || !System.getProperty("http.proxyPort").equals("" + Stub.SERVER.port()));
		Stub.idle(300);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsNameAndVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("植物大战僵尸2攻略 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		about.findViewById(R.id.btn_back).performClick();
		assertTrue(about.isFinishing());
	}
}
