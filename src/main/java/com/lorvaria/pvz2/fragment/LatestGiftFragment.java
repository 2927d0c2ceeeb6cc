/*
 * Loads a paged list of gift entries into a ListView and fetches further pages when the user
 * scrolls to the end. The first page comes from getGiftData. On API 14 and up it sends a Volley
 * JSON request whose response NetAddress parses into getDataBackCall; otherwise initData235
 * fetches through DataGeterImpl on a worker thread with the same callback. Later pages are
 * triggered by scrollListener in the same two ways but report to scrollDataBackCall, which appends
 * them and refreshes the adapter. Both callbacks post their UI work as HandlerMission messages to
 * a main-looper MessageHandler, and pageNumber, isHaveNextPage and isLoadingNextPage are shared
 * between the scroll trigger and the callbacks.
 */
package com.lorvaria.pvz2.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.lorvaria.pvz2.MainApplication;
import com.lorvaria.pvz2.R;
import com.lorvaria.pvz2.adapter.GiftAdapter;
import com.lorvaria.pvz2.data.GiftData;
import com.lorvaria.pvz2.util.AnimationUtil;
import com.lorvaria.pvz2.util.DataTypeMap;
import com.lorvaria.pvz2.MessageHandler;
import com.lorvaria.pvz2.util.NetAddress;
import com.lorvaria.pvz2.util.NetTool;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.pvz2.webinterface.DataGeterImpl;
import com.lorvaria.pvz2.webinterface.GetDataBackcall;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LatestGiftFragment extends Fragment {
	private View view, loadMoreView, gift_loadMoreView;
	private Handler handler;
	/**
	 * Updated from element 1 of each callback result; while it is false, the scroll listener
	 * requests nothing more.
	 */
	private boolean isHaveNextPage = true;
	// Set while a next page is asked for, so further scroll events send no second request.
	private boolean isLoadingNextPage = false;
	/**
	 * One-based page index, sent as page= in getUrl or as the page parameter to DataGeterImpl.
	 */
	private int pageNumber = 1;
	private ListView lv_gift;
	private ImageView brokeView;
	private RelativeLayout rl_content, tv_more;
	/**
	 * True while brokenNetView is attached to rl_content.
	 */
	private boolean isAddBrokenNetView1 = false;
	private View brokenNetView;
	private RequestQueue queue;
	private String keywordEncode = "";
	/**
	 * Accumulates every page received; both callbacks append to it, and giftAdapter reads it.
	 */
	private List<GiftData> giftDataList = new ArrayList<GiftData>();
	private boolean isFirstLoad = true;
	private GiftAdapter giftAdapter;
	private ProgressBar progressBarLoding;
	private TextView tv_noResult;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.rec_gift_list, container, false);
		loadMoreView = inflater.inflate(R.layout.load_more, null);
		gift_loadMoreView = inflater.inflate(R.layout.loadmore_gift, null);
		// Bound to the main looper so that callbacks arriving on worker threads can post UI work
		// here.
		handler = new MessageHandler(Looper.getMainLooper());
		queue = MainApplication.queue;
		initView();
		// Runs before getGiftData so the first URL already carries the encoded keyword.
		setEncode();
		getGiftData();
		return view;
	}

	private void initView() {
		rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
		lv_gift = (ListView) view.findViewById(R.id.lv_gift);
		progressBarLoding = (ProgressBar) view.findViewById(R.id.progress_gift);
		tv_noResult = (TextView) view.findViewById(R.id.tv_noResult);
		tv_more = (RelativeLayout) gift_loadMoreView
				.findViewById(R.id.gift_load_more);
		// Retries through getGiftData, which requests whatever page pageNumber currently names.
		tv_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getGiftData();
			}
		});
		lv_gift.setFadingEdgeLength(0);
		// Kept hidden until getDataBackCall receives a non-empty first page.
		lv_gift.setVisibility(View.GONE);
		lv_gift.setOnScrollListener(scrollListener);
	}

	// 列表滚动到底部时加载下一页
	private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// getLastVisiblePosition is zero-based, so 1 is added to compare with a count. For
			// example, with 20 rows plus the footer, getCount is 21, and a last visible position
			// of 20 gives 21, which matches.
			int lastItem = view.getLastVisiblePosition() + 1;
			if (lastItem == view.getCount()) {
				if (isHaveNextPage && !isLoadingNextPage) {
					// Incremented before the request so that getUrl asks for the next page. A
					// failed request steps it back, so the next scroll asks for the same page.
					isLoadingNextPage = true;
					pageNumber++;
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
						String url = getUrl();
						JsonObjectRequest request = new JsonObjectRequest(
								url, null,
								new Response.Listener<JSONObject>() {

									@Override
									public void onResponse(JSONObject response) {
										NetAddress.getCardGiftListData(
												scrollDataBackCall, response);

									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										pageNumber--;
										isLoadingNextPage = false;
										Toast.makeText(getActivity(),
												"数据访问有异常, 请稍后再试",
												Toast.LENGTH_LONG).show();
									}
								}) {
							@Override
							public RetryPolicy getRetryPolicy() {
								// Each attempt times out after 2 seconds, with up to 10 retries; a
								// backoff multiplier of 1.0 keeps the timeout from growing.
								return new DefaultRetryPolicy(
										2 * 1000,
										10,
										1.0F);
							}
						};
						// The tag lets onDestroy cancel the request through queue.cancelAll(this).
						request.setTag(LatestGiftFragment.this);
						queue.add(request);
					} else {
						new Thread() {
							@Override
							public void run() {
								// Older versions fetch the page through DataGeterImpl and
								// deliver the result to scrollDataBackCall.
								getDataBackCall(scrollDataBackCall);
							}
						}.start();
					}
				}
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	private void getGiftData() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			String url = getUrl();
			JsonObjectRequest request = new JsonObjectRequest(url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							NetAddress.getCardGiftListData(getDataBackCall,
									response);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							showErrorView();
						}
					}) {
				@Override
				public RetryPolicy getRetryPolicy() {
					return new DefaultRetryPolicy(2 * 1000,
							10,
							1.0F);
				}
			};
			request.setTag(this);
			queue.add(request);
		} else {
			// Below API 14, connectivity is checked on a worker thread before fetching.
			initData235(rl_content);
		}
	}

	private final GetDataBackcall getDataBackCall = new GetDataBackcall() {
		@Override
		public void backcall(final Object obj) {
			// obj is an Object[] holding the GiftData list, a Boolean next-page flag, an Integer
			// errcode and a String errmsg, in that order; the casts depend on that layout.
			isHaveNextPage = (Boolean) ((Object[]) obj)[1];

			final List<GiftData> list = (List<GiftData>) ((Object[]) obj)[0];

			final int errcode = (Integer) ((Object[]) obj)[2];
			final String errmsg = (String) ((Object[]) obj)[3];

			Message message = Message.obtain();
			message.obj = new MessageHandler.HandlerMission() {
				@Override
				public void exec() {
					progressBarLoding.setVisibility(View.GONE);
					tv_noResult.setVisibility(View.GONE);
					// Error codes -1 and -2 show their own string in tv_noResult in place of the
					// list.
					if (errcode == -1) {
						tv_noResult.setVisibility(View.VISIBLE);
						tv_noResult.setText(R.string.different_time);
					} else if (errcode == -2) {
						tv_noResult.setVisibility(View.VISIBLE);
						tv_noResult.setText(R.string.invalid_key);
					} else {
						if (list.size() != 0 && list != null) {
							giftDataList.addAll(list);
							if (isHaveNextPage) {
								// The footer is added only while more pages exist, and
								// scrollDataBackCall removes it once the last page arrives. It is
								// added before setAdapter because ListView before API 19 rejects
								// footers added after an adapter is set.
								lv_gift.addFooterView(loadMoreView);
							}
							// Later pages do not replace this adapter; they only call
							// notifyDataSetChanged on it.
							giftAdapter = new GiftAdapter(getActivity(),
									giftDataList, lv_gift);
							lv_gift.setAdapter(giftAdapter);
							lv_gift.setVisibility(View.VISIBLE);
							progressBarLoding.setVisibility(View.GONE);
							// brokeView is non-null only after the broken-network view has been
							// built, so a successful retry detaches that view and resets the flag.
							if (brokeView != null) {
								brokeView.clearAnimation();
								rl_content.removeView(brokenNetView);
								isAddBrokenNetView1 = false;
							}

						} else {
							// An empty first page hides the list and leaves tv_noResult visible
							// without text set here.
							lv_gift.setVisibility(View.GONE);
							tv_noResult.setVisibility(View.VISIBLE);
						}
					}
				}
			};
			handler.sendMessage(message);
		}

		@Override
		public void errorBackcall(Object obj) {

			Message message = Message.obtain();
			message.obj = new MessageHandler.HandlerMission() {

				@Override
				public void exec() {
					showErrorView();
				}
			};
			handler.sendMessage(message);
		}
	};

	// 初始化信息//初始化列表信息
	private void initData235(RelativeLayout layout) {
		new Thread() {
			@Override
			public void run() {
				// Without a connection, the error view is shown and no fetch is made.
				if (NetTool.isConnecting(getActivity())) {
					getDataBackCall(getDataBackCall);
				} else {
					showErrorView();
				}

			}
		}.start();
	}

	/**
	 * The page parameter is taken from the current pageNumber, so callers must adjust pageNumber
	 * first.
	 */
	private void getDataBackCall(GetDataBackcall getDataBackCall) {
		DataGeterImpl dataGeterImpl = new DataGeterImpl();
		dataGeterImpl.getCardGiftListDataOther(new String[][] { { "page", String.valueOf(pageNumber) } },
				getDataBackCall, getActivity());
	}

	// 滚动数据请求的回调
	private final GetDataBackcall scrollDataBackCall = new GetDataBackcall() {
		@Override
		public void backcall(final Object option) {
			// Cleared before the result is applied, so the next scroll can request again even when
			// this answer carries an error code.
			isLoadingNextPage = false;
			isHaveNextPage = (Boolean) ((Object[]) option)[1];
			final int errcode = (Integer) ((Object[]) option)[2];
			final String errmsg = (String) ((Object[]) option)[3];

			Message message = Message.obtain();
			message.obj = new MessageHandler.HandlerMission() {

				@Override
				public void exec() {
					if (errcode == -1) {
						Toast.makeText(getActivity(),
								getString(R.string.different_time),
								Toast.LENGTH_LONG).show();
					} else if (errcode == -2) {
						Toast.makeText(getActivity(),
								getString(R.string.invalid_key),
								Toast.LENGTH_LONG).show();
					} else {
						// The page list is read inside exec, once the main thread handles the
						// message.
						giftDataList
								.addAll((List<GiftData>) ((Object[]) option)[0]);
						if (!isHaveNextPage) {
							lv_gift.removeFooterView(loadMoreView);
						}
						// Relies on giftAdapter having been set by the first-page load.
						giftAdapter.notifyDataSetChanged();
					}
				}
			};
			handler.sendMessage(message);
		}

		@Override
		public void errorBackcall(Object option) {
			// As with a failed request: the same page is asked for on the next scroll.
			pageNumber--;
			isLoadingNextPage = false;
			Message message = Message.obtain();
			message.obj = new MessageHandler.HandlerMission() {

				@Override
				public void exec() {
					Toast.makeText(getActivity(), "数据访问有异常, 请稍后再试",
							Toast.LENGTH_LONG).show();
				}
			};
			handler.sendMessage(message);
		}
	};

	// 获得请求的url
	private String getUrl() {
		// With pageNumber 3, the query ends in pageSize=20&page=3&keyword= followed by
		// keywordEncode.
		return (DataTypeMap.NetHeadURL.NEW_HEAD_URL() + "m=apizhushou&a=lists&kstate=4&pageSize=20&page="
				+ pageNumber + "&keyword=" + keywordEncode);
	}

	// 编码
	private String initEncode(String order) {
		// Returns an empty string if encoding throws.
		String encode = "";
		try {
			encode = URLEncoder.encode(order, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e("", "");
		}
		return encode;
	}

	private void setEncode() {
		try {
			// Encodes the field in place, so each further call would encode the result again.
			keywordEncode = URLEncoder.encode(keywordEncode, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			Log.e("", "");
		}
	}

	private void showErrorView() {
		// Posts its work through the handler, so it can be called from worker threads such as the
		// one in initData235.
		Message message = Message.obtain();
		message.obj = new MessageHandler.HandlerMission() {

			@Override
			public void exec() {
				try {
					lv_gift.setVisibility(View.GONE);
					progressBarLoding.setVisibility(View.GONE);
					initBrokenNetView();
					// Stops the refresh spin that the retry click started.
					brokeView.clearAnimation();
					// The flag keeps the broken-network view from being added twice. Removing the
					// view on success resets it.
					if (!isAddBrokenNetView1) {
						// Sized to rl_content's current width and height so that it covers the
						// content area.
						rl_content.addView(brokenNetView,
								new ViewGroup.LayoutParams(rl_content.getWidth(),
										rl_content.getHeight()));
						isAddBrokenNetView1 = true;
					}
					Toast.makeText(getActivity(), "网络状态不好哦,请检查网络是否正常",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		handler.sendMessage(message);
	}

	// 添加断网的页面
	private void initBrokenNetView() {
		// Built once and reused; the retry listener is attached only when the view is created.
		if (null == brokenNetView) {
			brokenNetView = getActivity().getLayoutInflater().inflate(
					R.layout.broken_network_view, null);
			brokeView = (ImageView) brokenNetView
					.findViewById(R.id.broken_net_refresh);
			brokeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Spins the refresh icon and retries the first-page load.
					AnimationUtil.loadanim(brokeView, getActivity(),
							R.anim.xuanzhuan);
					// The list is made visible again before the reload so that a successful answer
					// does not leave it hidden.
					lv_gift.setVisibility(View.VISIBLE);
					getGiftData();
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Answers that arrive after this would reach a fragment without an activity.
		queue.cancelAll(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one passed to onPageStart in onResume, so the two calls pair
		// up.
		MobclickAgent.onPageEnd("LatestGiftFragment"); // 统计页面
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LatestGiftFragment"); // 统计页面
		StatService.onResume(this);
	}

}
