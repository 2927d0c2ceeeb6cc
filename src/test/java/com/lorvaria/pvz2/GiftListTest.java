/*
 * Puts the gift fragment into a bare FragmentActivity and drives its list through the stub server.
 * It sends scroll-state calls to the list's listener by hand to ask for the next page. The server
 * is taken down and up between steps to cover a failed next page, leaving during a request, a
 * failed first load with its refresh button, and a server with no gifts.
 */
package com.lorvaria.pvz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorvaria.pvz2.data.GiftData;
import com.lorvaria.pvz2.fragment.LatestGiftFragment;
import com.lorvaria.stub.StubServer;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The gift list, added to a plain FragmentActivity as a host would. */
@RunWith(RobolectricTestRunner.class)
public class GiftListTest {

	/**
	 * Kept so that a test can take the host through pause, stop and destroy.
	 */
	private ActivityController<FragmentActivity> host;

	@Before
	public void serverUp() {
		Stub.up();
	}

	/**
	 * executePendingTransactions makes the fragment's view exist before the lookup.
	 */
	private View start() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LatestGiftFragment()).commit();
		host.get().getSupportFragmentManager().executePendingTransactions();
		return host.get().findViewById(R.id.rl_content);
	}

	@Test
	public void firstPageThenAFailedNextPageIsAskedAgain() throws Exception {
		View content = start();
		ListView list = (ListView) content.findViewById(R.id.lv_gift);
		// The progress view shows until the first answer arrives.
		assertEquals(View.VISIBLE, content.findViewById(R.id.progress_gift).getVisibility());
		Stub.waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, content.findViewById(R.id.progress_gift).getVisibility());
		// 21 is 20 gifts plus the footer row, which ListView includes in its count.
		assertEquals(21, list.getCount());
		assertEquals(1, list.getFooterViewsCount());
		assertEquals("植物大战僵尸2礼包20号", ((GiftData) list.getItemAtPosition(19)).getName());
		list.setSelection(20);
		// Settles the selection before the server goes down, so only the page-2 request fails.
		Stub.idle(0);
		Stub.down();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Stub.waitFor(() -> "数据访问有异常, 请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		Stub.up();
		// Touch, fling and rest at the bottom ask for page 2 once.
		for (int state : new int[] { 1, 2, 0 }) {
			shadowOf(list).getOnScrollListener().onScrollStateChanged(list, state);
		}
		Stub.waitFor(() -> list.getFooterViewsCount() == 0);
		// 25 is the 20 first-page rows plus 5 from page 2, with the footer now gone.
		assertEquals(25, list.getCount());
		// The failed page was not counted as loaded, so the retry asks for page 2 again and never
		// for page 3.
		assertTrue(Stub.SERVER.requests.toString().contains("a=lists&kstate=4&pageSize=20&page=2&keyword="));
		assertFalse(Stub.SERVER.requests.toString().contains("a=lists&kstate=4&pageSize=20&page=3&keyword="));
	}

	@Test
	public void leavingWhileANextPageIsAskedForDropsItsAnswer() throws Exception {
		ListView list = (ListView) start().findViewById(R.id.lv_gift);
		Stub.waitFor(() -> list.getVisibility() == View.VISIBLE);
		list.setSelection(20);
		Stub.idle(0);
		Stub.down();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Destroys the host while the failing request is still out. No toast after 500 ms means
		// the fragment drops the late answer.
		host.pause().stop().destroy();
		Stub.idle(500);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noGiftsShowsTheNoResultText() throws Exception {
		// A second stub server started from an empty temporary directory, so the first page has no
		// gifts. The finally block stops it even when a check fails.
		StubServer empty = Stub.start(Files.createTempDirectory("nogifts").toFile());
		try {
			View content = start();
			Stub.waitFor(() -> content.findViewById(R.id.tv_noResult).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, content.findViewById(R.id.lv_gift).getVisibility());
		} finally {
			empty.stop();
		}
	}

	@Test
	public void aFailedRefreshSaysSoAgainThenRefreshesIntoTheList() throws Exception {
		// The server is down before the fragment starts, so the first load fails and the
		// broken-network refresh view appears.
		Stub.down();
		View content = start();
		Stub.waitFor(() -> content.findViewById(R.id.broken_net_refresh) != null);
		assertEquals("网络状态不好哦,请检查网络是否正常", ShadowToast.getTextOfLatestToast());
		View refresh = content.findViewById(R.id.broken_net_refresh);
		// Resetting makes the second identical toast provably come from the click.
		ShadowToast.reset();
		refresh.performClick();
		Stub.waitFor(() -> "网络状态不好哦,请检查网络是否正常".equals(ShadowToast.getTextOfLatestToast()));
		// No animation after the failed refresh means the refresh spinner was stopped.
		assertNull(refresh.getAnimation());
		Stub.up();
		refresh.performClick();
		// Checked right after the click, before any answer, so the spinner runs while the request
		// is out.
		assertNotNull(refresh.getAnimation());
		ListView list = (ListView) content.findViewById(R.id.lv_gift);
		Stub.waitFor(() -> list.getCount() == 21 && content.findViewById(R.id.broken_net_refresh) == null);
	}
}
