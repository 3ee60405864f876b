/*
 * Lists videos fetched page by page from AppDialogs.baseUrl, adds more as the user nears the end
 * of the list, and opens a details screen when a row is tapped. onCreate sets up UserPrefs, the
 * item list and appContext. initViews then registers an EndlessScrollListener, requests page 0,
 * builds the banner and its shared adRequest, and wires item clicks. The response handler in
 * loadVideos passes the data to parseVideos on the first load, or to appendVideos once loadingMore
 * is set, and each of them stores the server's next value in nextPage. openVideoDetails copies the
 * tapped row's fields into UserPrefs before SingleVideoDetailsActivity starts.
 */
package com.selvitor.bhojpuri.account3.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvitor.bhojpuri.account3.R;
import com.selvitor.bhojpuri.account3.adapter.VideoRowAdapter;
import com.selvitor.bhojpuri.account3.helper.AppDialogs;
import com.selvitor.bhojpuri.account3.helper.UserPrefs;
import com.selvitor.bhojpuri.account3.model.VideoItem;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoListActivity extends AppCompatActivity
{

	ListView videoList;

	VideoRowAdapter videoAdapter;

	/**
	 * Each is rebuilt when used: detailsAd on every row click, exitAd on every back press,
	 * moreAppsAd on every More Apps menu tap.
	 */
	g detailsAd, exitAd, moreAppsAd;

	AdView bannerAd;

	c_2 adRequest;

	/**
	 * Set to this activity in onCreate; isNetworkAvailable and the loader use it.
	 */
	Context appContext;

	UserPrefs videoPrefs;
	/**
	 * The VideoRowAdapter holds this list by reference, so appendVideos only has to add to it and
	 * notify the adapter. Positions from item clicks index into it.
	 */
	ArrayList<VideoItem> videoItems;
	/**
	 * initialLoad gates the scroll listener's first trigger, and loadVideos resets it to 0 while
	 * loadingMore is false. nextPage starts at 0 and then holds the page parsed from the last
	 * response's next field.
	 */
	int initialLoad = 0, nextPage = 0;
	/**
	 * Set to true by the scroll listener and never set back to false in this class, so after the
	 * first scroll-triggered load every later response is appended.
	 */
	boolean loadingMore = false;

	String logTag = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		videoPrefs = new UserPrefs(AllVideoListActivity.this);

		videoItems = new ArrayList<VideoItem>();
		// Must be assigned before initViews runs, or the first request's loader and the network
		// check would get a null context.
		appContext = this;

		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Defaults to true for the three items handled here. Any other id goes to the superclass,
		// and its answer is returned.
		boolean handled = true;
		switch (item.getItemId())
		{

			case R.id.rate_app: // rate app

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ getPackageName()));
				startActivity(intent);

				break;

			case R.id.more_app: // more app

				// A new g is built on each tap with the third splash unit id and the shared
				// adRequest. Its a(int) and c() callbacks both open AllAppListActivity, so the app
				// list opens along either path.
				moreAppsAd = new g(this);

				moreAppsAd.a(getResources().getString(
						R.string.interstitial_splash_ad_unit_id_3));

				moreAppsAd.a(adRequest);
				moreAppsAd.a(new a_2()
				{
					@Override
					public void a()
					{
						moreAppsAd.a();
					}

					@Override
					public void a(int errorCode)
					{
						Log.e(logTag, "Interstitial failed to load : "
								+ errorCode);

						Intent intent = new Intent(AllVideoListActivity.this,
								AllAppListActivity.class);
						startActivity(intent);
					}

					@Override
					public void c()
					{
						Intent intent = new Intent(AllVideoListActivity.this,
								AllAppListActivity.class);
						startActivity(intent);
					}
				});
				break;

			case R.id.share_app: // share app

				// Sends a plain-text message carrying the store link for this app's own package.
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Hey check out my app at: https://play.google.com/store/apps/details?id="
										+ getPackageName());
				sharingIntent.setType("text/plain");
				startActivity(sharingIntent);

				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;

		}
		return handled;
	}

	private void initViews()
	{

		videoList = findViewById(R.id.list_videos);
		// Once armed, the listener calls loadVideos(nextPage) itself, so paging continues from
		// whatever page the last response named.
		videoList.setOnScrollListener(new EndlessScrollListener());

		loadVideos(nextPage);

		// This builds adRequest, which the row click, the menu and the back handlers all pass to
		// their g objects.
		loadBannerAd();

		videoList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				// The flow starts only for a non-null row view. position is final, so the
				// callbacks can later open that same row.
				if (view != null)
				{
					detailsAd = new g(AllVideoListActivity.this);

					detailsAd.a(getResources().getString(R.string.interstitial_ad_unit_id));

					detailsAd.a(adRequest);
					// a() calls a() on detailsAd. a(int) and c() both call
					// openVideoDetails(position), so the details screen opens along either path.
					detailsAd.a(new a_2()
					{
						@Override
						public void a()
						{
							detailsAd.a();
						}

						@Override
						public void a(int errorCode)
						{
							Log.e(logTag, "Interstitial failed to load : " + errorCode);

							openVideoDetails(position);
						}

						@Override
						public void c()
						{
							openVideoDetails(position);
						}
					});
				}
			}
		});

		// This only warns; loadVideos has already sent its request whatever the result here.
		if (!isNetworkAvailable())
		{

			Toast.makeText(AllVideoListActivity.this, "Please Check Your Internet Connection...", Toast.LENGTH_SHORT).show();
		}
	}

	private void openVideoDetails(int position)
	{
		// The tapped item's five fields go into UserPrefs, and the intent below carries no extras,
		// so these stored values are all that this method passes on.
		videoPrefs.setId(videoItems.get(position).getId());
		videoPrefs.setProfileImage(videoItems.get(position).getThumbnail());
		videoPrefs.setTitle(videoItems.get(position).getTitle());
		videoPrefs.setDescription(videoItems.get(position).getDescription());
		videoPrefs.setVideoId(videoItems.get(position).getVideoId());

		startActivity(new Intent(AllVideoListActivity.this, SingleVideoDetailsActivity.class));
	}

	private void loadVideos(final int page)
	{
		// A fresh load, with no paging, resets initialLoad, so the scroll listener's next trigger
		// only re-arms it instead of fetching.
		if (!loadingMore)
		{
			initialLoad = 0;
		}

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// tag, id and p are sent as query parameters. p is the page: 0 on the first call, and
		// after that the server's last next value.
		params.put("tag", "bhv");
		params.put("id", "5");
		params.put("p", page);

		Log.e(logTag, "URL:" + AppDialogs.baseUrl + "?" + params);
		client.get(AllVideoListActivity.this, AppDialogs.baseUrl, params, new JsonHttpResponseHandler()
		{

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable)
			{
				super.onFailure(statusCode, headers, response, throwable);
				Log.e(logTag, "" + throwable.getMessage());

				if (AppDialogs.loaderDialog != null && AppDialogs.loaderDialog.isShowing())
				{
					AppDialogs.loaderDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response)
			{
				super.onSuccess(statusCode, headers, response);

				try
				{
					Log.e(logTag, "onSuccess--====>" + response);

					JSONObject jsonObject = new JSONObject("" + response);
					// getString throws if next is absent; the catch below then logs it and no
					// items are added.
					String next = jsonObject.getString("next");

					// An empty next means this response's data array is never read, whether or not
					// loadingMore is set.
					if (!next.equals(""))
					{
						if (!loadingMore)
						{
							// The first load builds a new adapter and later loads append to the
							// same list. For example, after next "2" arrives, nextPage becomes 2
							// and the next scroll trigger requests p=2.
							parseVideos(response.toString(), next);
						} else
						{
							appendVideos(response.toString(), next);
						}

					} else
					{
						if (loadingMore)
						{
							if (AppDialogs.loaderDialog != null && AppDialogs.loaderDialog.isShowing())
							{
								AppDialogs.loaderDialog.dismiss();
							}
						}
					}

				} catch (Exception e)
				{
					e.printStackTrace();
					Log.e(logTag, "Exception error : " + e.getMessage());
				}
			}

			@Override
			public void onStart()
			{
				super.onStart();

				AppDialogs.showLoader(appContext);
			}

			@Override
			public void onFinish()
			{
				super.onFinish();

				if (AppDialogs.loaderDialog != null && AppDialogs.loaderDialog.isShowing())
				{
					AppDialogs.loaderDialog.dismiss();
				}
			}
		});
	}

	private void parseVideos(String response, String next)
	{
		JSONArray jsonar = null;
		try
		{
			// A next that is not an integer makes Integer.valueOf throw NumberFormatException. The
			// JSONException catch does not handle it, so it reaches the Exception catch in
			// onSuccess before any item is added.
			nextPage = Integer.valueOf(next);

			JSONObject jsonobj = new JSONObject(response);

			jsonar = jsonobj.getJSONArray("data");
			for (int i = 0; i < jsonar.length(); i++)
			{

				JSONObject jobj = jsonar.getJSONObject(i);

				// The keys must match the server exactly, including thumbnil and vID. A missing
				// key throws JSONException and stops the loop, keeping the items already added.
				videoItems.add(new VideoItem(jobj.getString("id"), jobj.getString("title"), jobj
						.getString("description"), jobj.getString("thumbnil"), jobj.getString("vID")));

			}

			// A new adapter over the shared videoItems replaces any earlier one.
			videoAdapter = new VideoRowAdapter(AllVideoListActivity.this, videoItems);
			videoList.setAdapter(videoAdapter);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void appendVideos(String response, String next)
	{
		JSONArray jsonar = null;
		try
		{
			nextPage = Integer.valueOf(next);

			JSONObject jsonobj = new JSONObject(response);

			jsonar = jsonobj.getJSONArray("data");
			for (int i = 0; i < jsonar.length(); i++)
			{

				JSONObject jobj = jsonar.getJSONObject(i);

				videoItems.add(new VideoItem(jobj.getString("id"), jobj.getString("title"), jobj
						.getString("description"), jobj.getString("thumbnil"), jobj.getString("vID")));

			}

			// Relies on parseVideos having already created videoAdapter. The rows added above land
			// in the list that adapter already holds, so notifying it is enough.
			videoAdapter.notifyDataSetChanged();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void loadBannerAd()
	{
		bannerAd = findViewById(R.id.adView);
		adRequest = new c_2.a_2().a();
		bannerAd.a(adRequest);
		// a() makes the banner visible and a(int) hides it with GONE.
		bannerAd.setAdListener(new a_2()
		{
			@Override
			public void a()
			{
				bannerAd.setVisibility(View.VISIBLE);
				Log.e(logTag, "banner loaded ");
			}

			@Override
			public void a(int errorCode)
			{
				bannerAd.setVisibility(View.GONE);
				Log.e(logTag, "banner failed to load : " + errorCode);
			}

		});
	}

	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is still only connecting counts as available; no active network gives
		// false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	@Override
	public void onBackPressed()
	{

		// super.onBackPressed is not called here. A new g is built on each press, and its a(int)
		// and c() callbacks both start Splash.
		exitAd = new g(AllVideoListActivity.this);
		exitAd.a(getResources().getString(R.string.interstitial_ad_unit_id));
		exitAd.a(adRequest);
		exitAd.a(new a_2()
		{
			@Override
			public void a()
			{
				exitAd.a();
			}

			@Override
			public void a(int errorCode)
			{
				Log.e(logTag, "Interstitial failed to load : " + errorCode);
				
				Intent intent = new Intent(AllVideoListActivity.this, Splash.class);
				startActivity(intent);
			}

			@Override
			public void c()
			{
				Intent intent = new Intent(AllVideoListActivity.this, Splash.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Requests the next page when the rows below the visible window drop to visibleThreshold or
	 * fewer, then waits for the row count to grow before it can trigger again.
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener
	{

		private int visibleThreshold = 10; // The minimum amount of items to have below your current scroll position
		// before loading more.
		private int previousTotal = 0; // The total number of items in the dataset after the last load

		private boolean loading = true; // True if we are still waiting for the last set of data to load.

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}

		@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{

			if (loading)
			{
				// loading clears only when the total grows past the last recorded count, so a
				// response that adds no rows keeps the listener from firing again.
				if (totalItemCount > previousTotal)
				{
					loading = false;
					previousTotal = totalItemCount;
				}
			}

			// For example, with 20 rows, 6 visible and the first visible at index 4, 20 - 6 = 14
			// and 4 + 10 = 14, so the condition holds.
			if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))
			{
				// The first trigger only arms the listener; later ones fetch the next page
				if (initialLoad != 0)
				{
					loadingMore = true;
					loadVideos(nextPage);

					loading = true;
				}

				initialLoad = 1;
			}

		}

	}

}
