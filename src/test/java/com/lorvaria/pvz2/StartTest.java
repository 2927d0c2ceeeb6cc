/*
 * Launches the splash and the tabbed main screen under Robolectric. The splash is polled in real
 * time with Stub.idle until it starts the next screen, recording each frame resource it shows. The
 * tab host is checked through its shadow, and then the back key's exit dialog is answered both
 * ways.
 */
package com.lorvaria.pvz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

/** The splash and the main tabs, as the launcher starts them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashShowsFramesThenOpensMainAfterTwoSeconds() {
		// Wall-clock start: Stub.idle sleeps in real time, so the two-second delay is measured on
		// the real clock.
		long start = System.currentTimeMillis();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(View.INVISIBLE, home.findViewById(R.id.version_number_box).getVisibility());
		ImageView frames = (ImageView) home.findViewById(R.id.main_imageview);
		Set<Integer> shown = new HashSet<Integer>();
		Intent next;
		// Each step sleeps 50 ms, drains the looper and records the shown drawable's resource; the
		// loop fails after 10 s.
		while ((next = shadowOf(home).getNextStartedActivity()) == null) {
			assertTrue(System.currentTimeMillis() - start < 10000);
			Stub.idle(50);
			shown.add(shadowOf(frames.getDrawable()).getCreatedFromResId());
		}
		// MainActivity starts no earlier than two seconds in, and at least three different frames
		// were seen before it.
		assertTrue(System.currentTimeMillis() - start >= 2000);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertTrue("frames shown: " + shown, shown.size() >= 3);
	}

	@Test
	public void mainHoldsThreeTabsAndBackAsksToExit() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost tabs = shadowOf(main.getTabHost());
		Class<?>[] pages = { GuankaActivity.class, MapActivity.class, VideoActivity.class };
		String[] tags = { "guanka", "tujian", "video" };
		for (int i = 0; i < 3; i++) {
			// Each tab's content is an intent for its page with PAGE_TYPE 0.
			Intent intent = shadowOf(tabs.getSpecByTag(tags[i])).getContentAsIntent();
			assertEquals(pages[i].getName(), intent.getComponent().getClassName());
			assertEquals(0, intent.getIntExtra("PAGE_TYPE", -1));
		}
		// addTabSpec also accepts a tab whose content is a view rather than an intent.
		main.addTabSpec("more", R.drawable.tab_video);
		assertTrue(shadowOf(tabs.getSpecByTag("more")).getContentView() != null);

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		// The negative button keeps the activity open; the positive one on a second back press
		// finishes it.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Stub.idle(0);
		assertTrue(!main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Stub.idle(0);
		assertTrue(main.isFinishing());
	}
}
