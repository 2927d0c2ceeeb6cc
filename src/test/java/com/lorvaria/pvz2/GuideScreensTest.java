/*
 * Starts the wiki, catalogue and video activities. For the wiki it checks the web view setup, the
 * progress shown in the title, the reload button and the settings button. For the two tabbed
 * screens, tabbedPage checks that taps, swipes and the back button keep the pager, the tab colours
 * and the screen's own web view in step.
 */
package com.lorvaria.pvz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The three tab pages: the wiki, the catalogue and the videos. */
@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {

	/**
	 * ARGB text colours of the selected tab and an unselected tab.
	 */
	private static final int GREEN = 0xff74af0a, BLACK = 0xff000000;

	@Test
	public void wikiLoadsKeepsLinksShowsProgressAndReloads() {
		GuankaActivity wiki = Robolectric.buildActivity(GuankaActivity.class).setup().get();
		WebView web = (WebView) wiki.findViewById(R.id.guanka_webView);
		ShadowWebView shadow = shadowOf(web);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("http://wiki.guide-site.example/pvz2", shadow.getLastLoadedUrl());
		// The link is kept and loaded in the same view, as the next assertion shows.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://wiki.guide-site.example/pvz2/a"));
		assertEquals("http://wiki.guide-site.example/pvz2/a", shadow.getLastLoadedUrl());

		// At 45 the title shows the percentage and the hint is visible; at 100 the app name
		// returns and the hint turns invisible.
		shadow.getWebChromeClient().onProgressChanged(web, 45);
		assertEquals("页面加载中，请稍候...45%", wiki.getTitle().toString());
		assertEquals(View.VISIBLE, wiki.findViewById(R.id.loading_tishi).getVisibility());
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(wiki.getString(R.string.app_name), wiki.getTitle().toString());
		assertEquals(View.INVISIBLE, wiki.findViewById(R.id.loading_tishi).getVisibility());

		// This button loads the start address again.
		wiki.findViewById(R.id.btn_fanhui).performClick();
		assertEquals("http://wiki.guide-site.example/pvz2", shadow.getLastLoadedUrl());
		wiki.findViewById(R.id.btn_setting).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(wiki).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void catalogueTabsSwitchPagesAndReturnShowsTheTabsPage() {
		tabbedPage(Robolectric.buildActivity(MapActivity.class).setup().get(),
				new int[] { R.id.tv_tab_zw, R.id.tv_tab_js, R.id.tv_tab_dj, R.id.tv_tab_jn },
				R.id.map_webView, R.id.btn_tjback, R.id.btn_tjsetting,
				"http://wiki.guide-site.example/pvz2/tujian/index/id/", new String[] { "2480", "2481", "2482", "2483" });
	}

	@Test
	public void videoTabsSwitchPagesAndReturnShowsTheTabsPage() {
		tabbedPage(Robolectric.buildActivity(VideoActivity.class).setup().get(),
				new int[] { R.id.tv_tab_gfsj, R.id.tv_tab_smaj, R.id.tv_tab_hdgw, R.id.tv_tab_kyxb },
				R.id.video_webView, R.id.btn_spback, R.id.btn_spsetting,
				"http://videoguide.example/pvz2/video/index/id/", new String[] { "3992", "2494", "2495", "2496" });
	}

	/**
	 * tabs holds the four tab text ids in pager order, and page i loads base + ids[i]. webId is
	 * the screen's own web view, which takes the pager's place after back is pressed.
	 */
	private static void tabbedPage(Activity page, int[] tabs, int webId, int backId, int settingId, String base, String[] ids) {
		ViewPager pager = (ViewPager) page.findViewById(R.id.vPager);
		WebView web = (WebView) page.findViewById(webId);
		for (int i = 0; i < 4; i++) {
			// Each tab's own page shows its address.
			pager.setCurrentItem(i);
			// Lets pending main-thread work run before the tab page's view is read.
			Stub.idle(0);
			View tabPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
			WebView tabWeb = (WebView) tabPage.findViewById(R.id.fragment_webView);
			assertTrue(tabWeb.getSettings().getJavaScriptEnabled());
			assertEquals(base + ids[i], shadowOf(tabWeb).getLastLoadedUrl());
		}
		// Visits each tab once and never picks the page left by the previous swipe ((i + 1) % 4),
		// so every tap changes the page: starting at 3, tapping 2 moves there, the swipe goes to
		// 3, tapping 0 moves there, and so on.
		int[] order = { 2, 0, 3, 1 };
		for (int i : order) {
			// A tap, then a swipe back to it, each changes the page and the green word.
			page.findViewById(tabs[i]).performClick();
			assertEquals(i, pager.getCurrentItem());
			for (int t = 0; t < 4; t++) {
				assertEquals(t == i ? GREEN : BLACK, ((TextView) page.findViewById(tabs[t])).getCurrentTextColor());
			}
			assertTrue(page.findViewById(R.id.iv_bottom_line).getAnimation() != null);
			// Back hides the pager and shows the screen's web view with the current tab's address.
			page.findViewById(backId).performClick();
			assertEquals(View.VISIBLE, web.getVisibility());
			assertEquals(View.GONE, pager.getVisibility());
			assertTrue(web.getSettings().getJavaScriptEnabled());
			assertEquals(base + ids[i], shadowOf(web).getLastLoadedUrl());
			// Swiping to the next page, e.g. from 3 to 0, hides the web view again and turns that
			// tab green.
			pager.setCurrentItem((i + 1) % 4);
			assertEquals(View.GONE, web.getVisibility());
			assertEquals(GREEN, ((TextView) page.findViewById(tabs[(i + 1) % 4])).getCurrentTextColor());
		}
		page.findViewById(settingId).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
