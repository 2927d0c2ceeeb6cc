/*
 * Robolectric tests that start each article screen with the extras it reads, wait until its list
 * fills from the stub server, and then check titles, the paging request, search, favourites and
 * the intents it starts. Each test begins with Stub.up(); only the last test takes the server
 * down, and it does so before the screen starts, so the first load fails.
 */
package com.lorvaria.pvz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvaria.pvz2.data.BannerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The article lists, search, the article page and the favourites, opened with the app's extras. */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

	@Before
	public void serverUp() {
		Stub.up();
	}

	/**
	 * The extras are name/value pairs: even indexes hold names and odd indexes hold values. An
	 * Integer value is put as an int extra and every other value is cast to String, e.g.
	 * ("typeid", 31120, "title", "x") gives an int typeid and a String title. An odd-length array
	 * fails on the missing value.
	 */
	static <T extends Activity> T start(Class<T> page, Object... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Integer) {
				intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		// setup() takes the activity through create, start and resume, so the view lookups that
		// follow find laid-out views.
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.lv_articles);
	}

	/**
	 * Expects the adapter's rows to be BannerData.
	 */
	static String title(ListView list, int row) {
		return ((BannerData) list.getAdapter().getItem(row)).getTitle();
	}

	@Test
	public void listLoadsItsCategoriesAndTheNextPageAtTheEnd() {
		// Two category ids; the later request must join them with a comma.
		SYZLListPage page = start(SYZLListPage.class, "kid1", 2476, "kid2", 2493, "title", "关卡综合");
		ListView list = list(page);
		Stub.waitFor(() -> list.getCount() == 20);
		assertEquals("关卡综合", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("关卡综合攻略 第12篇", title(list, 0));
		// Selecting the last of the first 20 rows asks for page 2. The count of 24 means that page
		// added 4 rows.
		list.setSelection(19);
		Stub.waitFor(() -> list.getCount() == 24);
		assertTrue(Stub.SERVER.requests.get(Stub.SERVER.requests.size() - 1).contains("page=2&pageSize=20&typeid=2476,2493"));

		// Row 21 comes from page 2. Clicking it opens the article screen with that row's title and
		// address.
		shadowOf(list).performItemClick(21);
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(GGWebActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(title(list, 21), open.getStringExtra("webtitle"));
		assertEquals(((BannerData) list.getAdapter().getItem(21)).getUrl(), open.getStringExtra("weburl"));
	}

	@Test
	public void oneCategoryScreensAndTheCatalogueListTheirArticles() {
		ListView fuben = list(start(FubenPage.class, "typeid", 31120, "title", "特殊关卡"));
		ListView answers = list(start(NewsRaidersPage.class, "typeid", 2310, "title", "快速回答"));
		DataListPage2 data = start(DataListPage2.class);
		// The three screens load at the same time, so one wait covers all of them: 4, 4 and 12
		// rows.
		Stub.waitFor(() -> fuben.getCount() == 4 && answers.getCount() == 4 && list(data).getCount() == 12);
		assertEquals("特殊关卡攻略 第4篇|快速回答攻略 第4篇|技能图鉴攻略 第3篇|植物图鉴攻略 第1篇",
				title(fuben, 0) + "|" + title(answers, 0) + "|" + title(list(data), 0) + "|" + title(list(data), 11));
		assertEquals("图鉴资料", ((TextView) data.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void searchListsNewestThenMatchesAndSaysWhenNothingIsFound() {
		SearchPage search = start(SearchPage.class, "typeid", 2307, "type", "typeid", "no_key_word", 1);
		ListView list = list(search);
		Stub.waitFor(() -> list.getCount() == 7);
		EditText keyword = (EditText) search.findViewById(R.id.et_keyword);
		// The request count is taken before searching. It proves that the blank search sends
		// nothing and the match search sends exactly one request.
		int asked = Stub.SERVER.requests.size();
		// A keyword of only spaces counts as empty and gives the prompt toast instead of a
		// request.
		keyword.setText("  ");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		keyword.setText("阳光");
		search.findViewById(R.id.btn_search).performClick();
		Stub.waitFor(() -> list.getCount() == 1);
		assertEquals("阳光获取技巧", title(list, 0));
		assertEquals(asked + 1, Stub.SERVER.requests.size());
		keyword.setText("不存在的关卡");
		search.findViewById(R.id.btn_search).performClick();
		// A search with no match empties the list and shows the empty-result text.
		Stub.waitFor(() -> list.getCount() == 0);
		assertEquals(View.VISIBLE, search.findViewById(R.id.tv_empty).getVisibility());
		assertEquals("没有找到相关文章", ((TextView) search.findViewById(R.id.tv_empty)).getText().toString());
	}

	@Test
	public void collectedArticlesShowNewestFirstAndOpen() {
		CollectListPage empty = start(CollectListPage.class);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());
		// Collecting article 1 again on the third pass gives the already-collected toast and adds
		// no row.
		for (String n : new String[] { "1", "2", "1" }) {
			GGWebActivity article = start(GGWebActivity.class, "webtitle", "文章" + n, "weburl", "http://www.guide-site.example/" + n);
			assertEquals("http://www.guide-site.example/" + n, shadowOf((WebView) article.findViewById(R.id.gg_webView)).getLastLoadedUrl());
			article.findViewById(R.id.btn_collect).performClick();
		}
		assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
		CollectListPage collects = start(CollectListPage.class);
		ListView list = list(collects);
		// Newest first: 2 is above 1, and the repeat of 1 did not move it to the top.
		assertEquals("文章2|文章1", title(list, 0) + "|" + title(list, 1));
		assertEquals(2, list.getCount());
		shadowOf(list).performItemClick(1);
		assertEquals("http://www.guide-site.example/1", shadowOf(collects).getNextStartedActivity().getStringExtra("weburl"));
	}

	@Test
	public void recommendationPageLoadsItsAddress() {
		PhoneassistCollection page = start(PhoneassistCollection.class);
		assertEquals("游戏推荐", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.gg_webView);
		assertEquals(page.getString(R.string.recommend_url), shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// Returning true means the page keeps a clicked link instead of handing it to another app.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://game.lenovo-channel.example/g"));
	}

	@Test
	public void listWithoutServerShowsTheNetworkMessage() throws Exception {
		Stub.down();
		start(FubenPage.class, "typeid", 31120, "title", "特殊关卡");
		Stub.waitFor(() -> "网络连接失败，请检查网络是否正常".equals(ShadowToast.getTextOfLatestToast()));
	}
}
