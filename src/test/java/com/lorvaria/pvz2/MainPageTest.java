/*
 * Drives the MainPage activity under Robolectric against the shared stub server. It checks the
 * banner pager filled from server data, the guide pager and the tile grid, the popup menu rows,
 * login state from preferences and from a broadcast, behaviour that depends on the channel, the
 * back-press exit rule, the app ad download and the launcher shortcut. Before each test the proxy
 * is pointed back at the shared server and the static banner ad is cleared; after each test the
 * static unread feedback count is zeroed. Answers arrive on background threads, so assertions on
 * them go through Stub.waitFor, which sleeps and drains the main looper until its condition holds.
 * Menu rows live in a popup window, so they are found by scanning every window root rather than
 * the activity's own view tree.
 */
package com.lorvaria.pvz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.lorvaria.pvz2.data.AdverData;
import com.lorvaria.pvz2.util.DownloadServices;
import com.lorvaria.pvz2.util.ImageCache;
import com.lorvaria.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** MainPage, started directly, with its guide pages, menu and banner. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	/**
	 * Robolectric's application: the activity reads its package manager and shared preferences,
	 * and its shadow records the services and broadcasts the tests inspect.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void serverUp() {
		// Undoes any Stub.down or second server left by an earlier test; otherwise requests would
		// go to a dead port.
		Stub.up();
		// This static field lives across tests in one process. Nulling it lets the app ad test
		// wait until the application fills it again.
		MainApplication.lorvariaAdBanner = null;
	}

	@After
	public void reset() {
		// The count is static, so the 3 set by the menu test would otherwise show badges in later
		// tests.
		FeedbackAPI.unreadCount = 0;
	}

	/**
	 * Writes the channel meta-data into this package's application info in the shadow package
	 * manager. It must run before the activity is built, because the tests show behaviour changing
	 * only for activities built after the call.
	 */
	private void channel(String name) {
		Bundle meta = new Bundle();
		meta.putString("UMENG_CHANNEL", name);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
	}

	/**
	 * Pops the next started activity intent and names it by its short class name, or by its action
	 * when it has no component, as the share chooser has; it throws if nothing was started.
	 */
	private static String next(MainPage page) {
		Intent intent = shadowOf(page).getNextStartedActivity();
		return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
	}

	@Test
	public void bannerShowsNewestArticlesWithTheAdInEntryOneAndCachesImages() throws Exception {
		ActivityController<MainPage> controller = Robolectric.buildActivity(MainPage.class).setup();
		MainPage main = controller.get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.tuijian_pager);
		// The adapter is only set once the banner data arrives from the server, so the test waits
		// for it in 20 ms looper steps for up to 10 s.
		Stub.waitFor(() -> pager.getAdapter() != null);
		PagerAdapter adapter = pager.getAdapter();
		// instantiateItem needs a container; a detached FrameLayout lets the test build any page
		// without scrolling the pager.
		FrameLayout box = new FrameLayout(main);
		ImageView first = (ImageView) adapter.instantiateItem(box, 0);
		// The image URL of each page is kept as the view's tag; position 0 holds the newest
		// article.
		assertEquals("http://img.portal.example/article/1006.png", first.getTag());
		first.performClick();
		Intent article = shadowOf(main).getNextStartedActivity();
		assertEquals("新手入门攻略 第6篇", article.getStringExtra("webtitle"));
		// Positions 1 and 6 both show the ad. Tapping it starts a service carrying the AdverData
		// under addata, not an activity.
		for (int position : new int[] { 1, 6 }) {
			ImageView ad = (ImageView) adapter.instantiateItem(box, position);
			assertEquals("http://img.portal.example/ad/pvz2.png", ad.getTag());
			ad.performClick();
			Intent download = shadowOf(app).getNextStartedService();
			assertEquals("植物大战僵尸2官方版", ((AdverData) download.getSerializableExtra("addata")).getTitle());
		}
		assertEquals("http://img.portal.example/article/1002.png", ((ImageView) adapter.instantiateItem(box, 9)).getTag());
		// At page 7 the indicator has radio2 checked; the next auto-advance must move it to
		// radio3.
		pager.setCurrentItem(7);
		RadioGroup radios = (RadioGroup) main.findViewById(R.id.radioGroup1);
		assertEquals(R.id.radio2, radios.getCheckedRadioButtonId());
		// Every 5 s the next page, but not while touched.
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		assertEquals(R.id.radio3, radios.getCheckedRadioButtonId());
		// A DOWN with no UP stops the auto-advance: after 6 s, more than one 5 s period, the pager
		// is still on page 8.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
		assertEquals(8, pager.getCurrentItem());
		// Releasing the touch lets it resume, and one more 5 s period reaches page 9.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
		assertEquals(9, pager.getCurrentItem());

		// Waiting for the first page's drawable means its image was fetched before the activity is
		// destroyed and the server taken away.
		Stub.waitFor(() -> first.getDrawable() != null);
		controller.pause().stop().destroy();
		// With the proxy on a dead port, a fresh ImageCache under IMAGE_CACHE can only fill the
		// view from stored data, so the drawable proves the banner cached the image.
		Stub.down();
		ImageView again = new ImageView(app);
		new ImageCache(app, "IMAGE_CACHE").get("http://img.portal.example/article/1006.png", again);
		assertNotNull(again.getDrawable());
	}

	@Test
	public void aBannerOfOneArticleShowsIt() throws Exception {
		// Builds a data directory holding only line index 2 of articles.tsv (subList(2, 3)) and
		// the full ads.tsv.
		File data = Files.createTempDirectory("onearticle").toFile();
		Files.write(new File(data, "articles.tsv").toPath(), Files.readAllLines(new File("stubs/server/data/articles.tsv").toPath()).subList(2, 3));
		Files.copy(new File("stubs/server/data/ads.tsv").toPath(), new File(data, "ads.tsv").toPath());
		// Stub.start also moves the proxy port to this second server.
		StubServer one = Stub.start(data);
		try {
			ViewPager pager = (ViewPager) Robolectric.buildActivity(MainPage.class).setup().get().findViewById(R.id.tuijian_pager);
			Stub.waitFor(() -> pager.getAdapter() != null);
			// With a single article, position 0 shows it, here article 1002.
			assertEquals("http://img.portal.example/article/1002.png", ((View) pager.getAdapter().instantiateItem(new FrameLayout(app), 0)).getTag());
		} finally {
			// Stopping the server leaves the proxy on a dead port until the next test's serverUp
			// restores the shared one.
			one.stop();
		}
	}

	@Test
	public void bannerWithoutServerShowsTheNetworkMessage() throws Exception {
		// Nothing listens on the proxy port, so the banner request fails and the activity's
		// network failure toast must appear.
		Stub.down();
		Robolectric.buildActivity(MainPage.class).setup();
		Stub.waitFor(() -> "网络连接失败，请检查网络是否正常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void guidePagesTilesAndSearchOpenTheirScreens() {
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		ViewPager guide = (ViewPager) main.findViewById(R.id.guide_pager);
		// Two guide pages, matching the two indicator images img_one and img_two.
		assertEquals(2, guide.getAdapter().getCount());
		// ZoomIn: while dragged, a page shrinks with its distance from the middle.
		for (int x : new int[] { 300, 250, 150 }) {
			guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, x == 300 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 50, 0));
		}
		// Page one is whichever child sits at left 0, because child order need not follow page
		// order.
		View pageOne = guide.getChildAt(guide.getChildAt(0).getLeft() == 0 ? 0 : 1);
		assertTrue(guide.getScrollX() > 0);
		// The expected scale is 1 - 0.3 * scrollX / width; for example, scrollX 100 on a 400 px
		// pager gives 1 - 0.075 = 0.925.
		assertEquals(1 - 0.3f * guide.getScrollX() / guide.getWidth(), pageOne.getScaleX(), 0.01f);
		// CANCEL ends the drag before the page is set directly.
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 150, 50, 0));
		guide.setCurrentItem(1);
		// On page 1 the second dot uses guide_point_selct and the first uses
		// page_indicator_focused.
		assertEquals(R.drawable.guide_point_selct, shadowOf(((ImageView) main.findViewById(R.id.img_two)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_focused, shadowOf(((ImageView) main.findViewById(R.id.img_one)).getDrawable()).getCreatedFromResId());
		int[] tiles = { R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5, R.id.layout_6,
				R.id.layout_7, R.id.layout_8, R.id.layout_9 };
		// Each entry is the short class name, then typeid alone or kid1 and kid2, then the title.
		// DataListPage2 carries neither id nor a title, which gives 0 and null.
		String[] opened = { ".SYZLListPage 2476 2493 关卡综合", ".SYZLListPage 38138 38140 摇滚年代", ".FubenPage 31120 特殊关卡",
				".DataListPage2 0 null", ".SYZLListPage 2491 2495 海盗港湾", ".SYZLListPage 2492 2496 狂野西部",
				".SYZLListPage 2477 2494 神秘埃及", ".SYZLListPage 33006 33008 天空之城", ".NewsRaidersPage 2310 快速回答" };
		for (int i = 0; i < 9; i++) {
			main.findViewById(tiles[i]).performClick();
			// A tile does not start its screen at once. The start only happens once the looper
			// runs 200 ms of delayed work.
			assertEquals(null, shadowOf(main).getNextStartedActivity());
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			Intent intent = shadowOf(main).getNextStartedActivity();
			// typeid is used whenever it is present; kid1 and kid2 are used only when typeid is
			// absent and kid1 is present.
			String ids = intent.hasExtra("typeid") || !intent.hasExtra("kid1") ? "" + intent.getIntExtra("typeid", 0)
					: intent.getIntExtra("kid1", 0) + " " + intent.getIntExtra("kid2", 0);
			assertEquals(opened[i], intent.getComponent().getShortClassName() + " " + ids + " " + intent.getStringExtra("title"));
		}
		// The search button and the searched view both open SearchPage with typeid 2307, type
		// "typeid" and no_key_word 1.
		for (int search : new int[] { R.id.btn_search, R.id.searched }) {
			main.findViewById(search).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(".SearchPage 2307 typeid 1", intent.getComponent().getShortClassName() + " "
					+ intent.getIntExtra("typeid", 0) + " " + intent.getStringExtra("type") + " " + intent.getIntExtra("no_key_word", 0));
		}
	}

	@Test
	public void menuRowsOpenTheirScreensAndUnreadFeedbackShowsBadges() {
		// Set before the activity is built, so the mode button's badge reads 3 from the start.
		FeedbackAPI.unreadCount = 3;
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		View mode = main.findViewById(R.id.btn_mode);
		// The badge is the second child of the button's parent; the same layout is used for the
		// feedback row below.
		TextView modeBadge = (TextView) ((ViewGroup) mode.getParent()).getChildAt(1);
		assertTrue(modeBadge.isShown());
		assertEquals("3", modeBadge.getText().toString());
		// Opening the menu hides the button's badge and shows one on the feedback row instead.
		mode.performClick();
		assertFalse(modeBadge.isShown());
		View feedbackRow = findInPopup(R.id.pop_feedback);
		TextView rowBadge = (TextView) ((ViewGroup) feedbackRow.getParent()).getChildAt(1);
		assertTrue(rowBadge.isShown());
		// Tapping the feedback row clears its badge and opens FeedbackActivity.
		feedbackRow.performClick();
		assertFalse(rowBadge.isShown());
		assertEquals(".FeedbackActivity", next(main));
		findInPopup(R.id.pop_share).performClick();
		// Share starts a chooser, which has an action but no component.
		assertEquals(Intent.ACTION_CHOOSER, next(main));
		findInPopup(R.id.pop_collect).performClick();
		assertEquals(".CollectListPage", next(main));
		findInPopup(R.id.pop_about).performClick();
		assertEquals(".AboutActivity", next(main));
		// The update row closes the menu, so the row is no longer shown, and the update check's
		// answer appears as an alert dialog.
		findInPopup(R.id.pop_update).performClick();
		assertEquals(null, findInPopup(R.id.pop_update));
		Stub.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The mode button toggles the menu: one tap shows it and the next hides it.
		mode.performClick();
		assertNotNull(findInPopup(R.id.pop_about));
		mode.performClick();
		assertEquals(null, findInPopup(R.id.pop_about));
	}

	@Test
	public void logoutRowFollowsTheStoredLoginAndTheLoginBroadcast() {
		SharedPreferences preferences = app.getSharedPreferences("pvz2", 0);
		// A stored login: uid 7, a name, and auto-login on.
		preferences.edit().putInt("uid", 7).putString("name", "阿豆").putBoolean("isAutoLogin", true).commit();
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		main.findViewById(R.id.btn_mode).performClick();
		// Logging out shows a toast and writes uid -1 and an empty name.
		findInPopup(R.id.pop_logon).performClick();
		assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, preferences.getInt("uid", 0));
		assertEquals("", preferences.getString("name", null));
		// With no login, the reopened menu has no logon row.
		main.findViewById(R.id.btn_mode).performClick();
		assertEquals(null, findInPopup(R.id.pop_logon));
		// The login broadcast brings the logon row and its separator line back; Stub.idle(0)
		// drains the looper that delivers it.
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.lorvaria.LOGIN"));
		Stub.idle(0);
		assertNotNull(findInPopup(R.id.pop_logon));
		assertNotNull(findInPopup(R.id.iv_line));

		// With auto-login off, building a new activity turns the stored uid 7 into -1.
		preferences.edit().putInt("uid", 7).putBoolean("isAutoLogin", false).commit();
		main = Robolectric.buildActivity(MainPage.class).setup().get();
		assertEquals(-1, preferences.getInt("uid", 0));
	}

	@Test
	public void channelsChooseTheRecommendationAndTheUpdateCheck() {
		// Each row pairs a channel with the activity its recommendation row opens.
		String[][] rows = { { "jifeng", ".GGWebActivity" }, { "lenovo", ".PhoneassistCollection" } };
		for (String[] row : rows) {
			channel(row[0]);
			MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
			main.findViewById(R.id.btn_mode).performClick();
			findInPopup(R.id.pop_yxtj).performClick();
			main.findViewById(R.id.btn_mode).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(row[1], intent.getComponent().getShortClassName());
			if (row[0].equals("jifeng")) {
				assertEquals("游戏推荐 http://h5game.gfan.com/html.php?gid=7", intent.getStringExtra("webtitle") + " " + intent.getStringExtra("weburl"));
			}
		}
		// For these channels the menu has no recommendation row, and only the last one sends an
		// update request on start.
		for (String name : new String[] { "baidu", "91", "hiapk", "anzhi" }) {
			channel(name);
			// The request count is taken before the build, so only this activity's requests are
			// inspected.
			int asked = Stub.SERVER.requests.size();
			MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
			assertEquals(null, findInPopup(R.id.pop_yxtj));
			// Waits for the banner answer and then 300 ms more, so a start-up update request would
			// have reached the server.
			Stub.waitFor(() -> ((ViewPager) main.findViewById(R.id.tuijian_pager)).getAdapter() != null);
			Stub.idle(300);
			boolean checked = Stub.SERVER.requests.subList(asked, Stub.SERVER.requests.size()).toString().contains("a=update");
			// The channel name is the failure message, which shows which channel broke.
			assertEquals(name, name.equals("anzhi"), checked);
		}
	}

	@Test
	public void backClosesOnlyOnASecondPressWithinTwoSeconds() {
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed and only shows the toast.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// 2.5 s later the two-second window has passed, so this press counts as a new first press
		// and the activity stays.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		// 1.5 s after that press is inside the window, so this press finishes the activity.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void appAdShowsAndItsTapDownloadsTheAppForTheInstaller() throws Exception {
		// Waits for the application to fill the static ad banner, nulled in serverUp, before the
		// activity reads it.
		Stub.waitFor(() -> MainApplication.lorvariaAdBanner != null);
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		ImageView ad = (ImageView) main.findViewById(R.id.gamedogad);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals("http://img.portal.example/ad/garden.png", ad.getTag());
		ad.performClick();
		Intent start = shadowOf(app).getNextStartedService();
		// The tap only records a service start. The test builds DownloadServices from that intent
		// and calls onStartCommand itself so the download actually runs.
		ServiceController<DownloadServices> service = Robolectric.buildService(DownloadServices.class, start).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda keep the intent. The download runs in the
		// background and ends by starting the installer activity.
		Stub.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The installed file must hold the same bytes as the stub server's apk.
		assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/apps/garden-game.apk").toPath())),
				new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath())));
		// The service stops itself once the download is done.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void shortcutNamesTheAppItsChannelsIconAndTheSplash() {
		for (String name : new String[] { "anzhi", "lenovo" }) {
			channel(name);
			MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
			// Before any shortcut is added, IfaddShortCut reports false.
			assertFalse(main.IfaddShortCut());
			main.addShortCut();
			// The shortcut is requested by broadcast; the last recorded broadcast is the one just
			// sent.
			Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
			assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
			assertEquals("植物大战僵尸2攻略", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
			// One channel gets its own icon resource and the other gets drawable/icon.
			assertTrue(icon.resourceName, icon.resourceName.endsWith(name.equals("anzhi") ? "icon_anzhi_zwdzjs140" : "drawable/icon"));
			Intent open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
			// The shortcut opens HomeActivity, the splash screen.
			assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
		}
	}

	/**
	 * Searches every root view the window manager holds, popups included, and returns the first
	 * shown match. A row of a closed popup counts as absent, so null means the menu is closed.
	 */
	private static View findInPopup(int id) {
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			View found = root.findViewById(id);
			if (found != null && found.isShown()) {
				return found;
			}
		}
		return null;
	}
}
