/*
 * Paged article list. load builds a GET to the article API from the page number, PAGE_SIZE, the
 * category field and ids, and the URL-encoded keyword, then sends it through the shared Volley
 * queue. showPage adds the result, replacing the list for page 1, and records the page and whether
 * the server reports more. The scroll listener asks for page + 1 once the last row is visible, a
 * next page exists and no load is pending. Subclasses change the behaviour by overriding
 * getPageTitle, getTypeids, getTypeField, loadsOnStart or load.
 */
package com.lorvaria.pvz2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.pvz2.data.BannerData;
import com.lorvaria.pvz2.util.NetAddress;
import com.lorvaria.util.UIHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Article list of the categories kid1 and kid2 (or typeid), 20 a page; the next page loads when
 * the list is scrolled to its end, and a row opens the article. The other list screens extend it.
 */
public class SYZLListPage extends BaseActivity {

	private static final int PAGE_SIZE = 20;
	/**
	 * Shared by the adapter and the click handler; row positions index straight into it.
	 */
	private final List<BannerData> articles = new ArrayList<BannerData>();
	private ArticleAdapter adapter;
	protected TextView tvEmpty;
	/**
	 * Last page shown; the next scroll load asks for page + 1.
	 */
	private int page;
	/**
	 * loading blocks repeated scroll loads while a request is out; showPage or the error handler
	 * clears it.
	 */
	private boolean hasNextPage, loading;
	/**
	 * Empty by default, so the query carries an empty keyword; SearchPage sets it from its search
	 * box.
	 */
	protected String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_list);
		((TextView) findViewById(R.id.tv_title)).setText(getPageTitle());
		findViewById(R.id.btn_back).setOnClickListener(UIHelper.finish(this));
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		ListView listView = (ListView) findViewById(R.id.lv_articles);
		adapter = new ArticleAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BannerData article = articles.get(position);
				GGWebActivity.open(SYZLListPage.this, article.getTitle(), article.getUrl());
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 滚动到底部时加载下一页
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasNextPage && !loading) {
					load(page + 1);
				}
			}
		});
		if (loadsOnStart()) {
			load(1);
		}
	}

	protected String getPageTitle() {
		return getIntent().getStringExtra("title");
	}

	/** The categories: the typeid extra, else kid1 and kid2. */
	protected String getTypeids() {
		int typeid = getIntent().getIntExtra("typeid", 0);
		// A nonzero typeid wins; otherwise missing kids default to 0, e.g. only kid1=5 gives
		// "5,0".
		return typeid != 0 ? String.valueOf(typeid)
				: getIntent().getIntExtra("kid1", 0) + "," + getIntent().getIntExtra("kid2", 0);
	}

	/** The name of the query field that the categories go in. */
	protected String getTypeField() {
		return "typeid";
	}

	protected boolean loadsOnStart() {
		return true;
	}

	protected void load(final int pageNumber) {
		// Set before sending, so scroll events during the request do not send a second one.
		loading = true;
		String url;
		try {
			url = "http://api.portal.example/index.php?m=Article&a=lists&page=" + pageNumber + "&pageSize=" + PAGE_SIZE
					+ "&" + getTypeField() + "=" + getTypeids() + "&keyword=" + URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		MainApplication.queue.add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Volley delivers the response on the main thread, so showPage can update the
				// adapter directly.
				showPage(pageNumber, NetAddress.getBannerData(response), response.optBoolean("hasNextPage"));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// page and hasNextPage stay unchanged, so scrolling to the end again retries the
				// same page.
				loading = false;
				UIHelper.ToastMessage(SYZLListPage.this, "网络连接失败，请检查网络是否正常");
			}
		}));
	}

	protected void showPage(int pageNumber, List<BannerData> list, boolean next) {
		// Page 1 is a fresh query (at start, for a new keyword or for a favourites reload), so the
		// old rows are dropped.
		if (pageNumber == 1) {
			articles.clear();
		}
		articles.addAll(list);
		page = pageNumber;
		hasNextPage = next;
		loading = false;
		adapter.notifyDataSetChanged();
		// The empty text shows only when no rows remain after the update.
		tvEmpty.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private class ArticleAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return articles.size();
		}

		@Override
		public Object getItem(int position) {
			return articles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when given one; both the title and the date are set every
			// time, so nothing from the previous article stays.
			View row = convertView != null ? convertView : View.inflate(SYZLListPage.this, R.layout.article_item, null);
			((TextView) row.findViewById(R.id.tv_article_title)).setText(articles.get(position).getTitle());
			((TextView) row.findViewById(R.id.tv_article_date)).setText(articles.get(position).getPubdate());
			return row;
		}
	}
}
