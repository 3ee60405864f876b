/*
 * Shows a grid of apps fetched as JSON from a fixed server address, with a banner view, a back
 * button and a rate button. onCreate wires the views and their listeners, builds the shared
 * adRequest, then calls loadApps. The async handler in loadApps shows the loader on start,
 * dismisses it on finish or failure, fills appList and attaches an AppListAdapter. The back button
 * and the system back key both go through showExitAd, which reuses adRequest, so onCreate must
 * have run first.
 */
package com.selvitor.bhojpuri.account3.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvitor.bhojpuri.account3.R;
import com.selvitor.bhojpuri.account3.adapter.AppListAdapter;
import com.selvitor.bhojpuri.account3.helper.AppDialogs;
import com.selvitor.bhojpuri.account3.model.AppItem;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllAppListActivity extends Activity
{

	GridView appGrid;

	AppListAdapter appAdapter;

	ImageView backButton;
	
	ImageView rateAppButton;

	/**
	 * Filled only by the success handler in loadApps. The adapter is given this same list, so the
	 * entries appended here are what the grid shows.
	 */
	ArrayList<AppItem> appList = new ArrayList<AppItem>();

	AdView bannerAd;

	g interstitialAd;

	c_2 adRequest;

	String logTag = "AllAppsActivity";

	String appsUrl = "http://apps.example/android_app/all/app.php";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_apps_activity);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}

		appGrid = findViewById(R.id.list_all_apps);

		bannerAd = findViewById(R.id.adView);
		// Built once here and reused by showExitAd, so every exit path after onCreate sends this
		// same request object.
		adRequest = new c_2.a_2().a();
		bannerAd.a(adRequest);
		// The listener toggles visibility: a() shows the banner and a(int) hides it with GONE, so
		// a banner that fails takes no layout space.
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

		backButton = findViewById(R.id.img_back);
		
		rateAppButton = findViewById(R.id.img_rate_app);

		// The back arrow and onBackPressed both call showExitAd, so the two exits behave the same.
		backButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				showExitAd();
			}
		});
		
		rateAppButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// Opens the store details page for this app's own package through an ACTION_VIEW
				// intent.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id="
								+ getPackageName()));
				startActivity(intent);
			}
		});

		loadApps();
	}

	private void loadApps()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		// params is empty, so the logged address is appsUrl followed by a bare "?" and nothing
		// after it.
		Log.e(logTag, "URL:" + appsUrl + "?" + params);
		client.get(AllAppListActivity.this, appsUrl, params, new JsonHttpResponseHandler()
		{
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
			{
				super.onFailure(statusCode, headers, responseString, throwable);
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

					JSONObject jsonobj = new JSONObject("" + response);

					// status is read with getString and compared to the text "200". Any other
					// value skips the data array, but an adapter is still attached below.
					if (jsonobj.getString("status").equals("200"))
					{

						JSONArray jsonar = jsonobj.getJSONArray("data");
						for (int i = 0; i < jsonar.length(); i++)
						{

							JSONObject jobj = jsonar.getJSONObject(i);

							// Each entry needs all six keys. A missing key makes getString throw,
							// the catch below logs it and the adapter lines are skipped, though
							// entries added before it stay in appList.
							appList.add(new AppItem(jobj.getString("id"), jobj.getString("name"), jobj
									.getString("package_name"), jobj.getString("link"), jobj
									.getString("image"), jobj.getString("live")));
						}

					}

					// Also runs when status is not "200", binding the grid to whatever appList
					// already holds, which is empty on the first load.
					appAdapter = new AppListAdapter(AllAppListActivity.this, appList);

					appGrid.setAdapter(appAdapter);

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

				AppDialogs.showLoader(AllAppListActivity.this);

			}

			@Override
			public void onFinish()
			{
				super.onFinish();

				// The loader is shared through AppDialogs, so it is checked for null and for
				// showing before it is dismissed, here and in onFailure.
				if (AppDialogs.loaderDialog != null && AppDialogs.loaderDialog.isShowing())
				{
					AppDialogs.loaderDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		showExitAd();
	}

	private void showExitAd()
	{
		// A new g is built on each call, set up with the unit id from resources and the adRequest
		// prepared in onCreate.
		interstitialAd = new g(this);

		interstitialAd.a(getResources().getString(R.string.interstitial_allapps_ad_unit_id));

		interstitialAd.a(adRequest);
		// Of the three callbacks, a() calls a() on the same g object, while a(int) and c() both
		// start Splash; a(int) also logs the error code.
		interstitialAd.a(new a_2()
		{
			@Override
			public void a()
			{
				interstitialAd.a();
			}

			@Override
			public void a(int errorCode)
			{
				Log.e(logTag, "Interstitial failed to load : " + errorCode);

				Intent intent = new Intent(AllAppListActivity.this, Splash.class);
				startActivity(intent);
			}

			@Override
			public void c()
			{
				Intent intent = new Intent(AllAppListActivity.this, Splash.class);
				startActivity(intent);
			}
		});
	}
}
