/*
 * Launch screen with a banner, a rate link, a "watch videos" entry and a grid of apps fetched from
 * a fixed URL. onCreate wires the views, loads the banner and starts loadAppList. That request
 * fills apps and binds an AppListAdapter to the grid. Tapping the watch text calls
 * showInterstitialAd, whose int-code callback and c() both start AllVideoListActivity. Back opens
 * the rate dialog instead of closing the screen.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvitor.bhojpuri.account3.R;
import com.selvitor.bhojpuri.account3.adapter.AppListAdapter;
import com.selvitor.bhojpuri.account3.model.AppItem;
import com.selvitor.bhojpuri.account3.helper.AppDialogs;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Splash extends Activity {
    TextView watchVideosText;
    ImageView rateAppImage;
    GridView allAppsGrid;

    //ad stuff
    c_2 adRequest;
    g interstitialAd;
    AdView bannerAd;

    String logTag = "SplashScreen";
    ArrayList<AppItem>apps = new ArrayList<>();
    AppListAdapter appAdapter;

    /**
     * Requested with no parameters, so the logged URL ends with a bare "?".
     */
    String appListUrl = "http://appcatalog.example/android_app/all/app.php";

    /**
     * Same shape as the related-videos request: loader on start, parse on success, and dismissal
     * in both onFailure and onFinish.
     */
    private void loadAppList() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        Log.e(logTag, "URL:" + appListUrl + "?" + params);
        client.get(this,appListUrl,params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                AppDialogs.showLoader(Splash.this);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(logTag, "" + throwable.getMessage());
                if (AppDialogs.loaderDialog != null && AppDialogs.loaderDialog.isShowing()) {
                    AppDialogs.loaderDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    //Convert response string to JSON object
                    Log.e(logTag, "onSuccess--====>" + response);
                    JSONObject resp = new JSONObject("" + response);
                    // Only a status of "200" adds rows. Each element needs id, name, package_name,
                    // link, image and live, and a missing key throws into the catch before the
                    // grid is bound.
                    if (resp.getString("status").equals("200")) {
                        JSONArray data = resp.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.getJSONObject(i);
                            apps.add(new AppItem(jsonObject.getString("id"),
                                    jsonObject.getString("name"),
                                    jsonObject.getString("package_name"),
                                    jsonObject.getString("link"),
                                    jsonObject.getString("image"),
                                    jsonObject.getString("live")));
                        }
                    }
                    // Runs for any status that parses, not just "200". In that case the grid is
                    // bound to apps as it stands, which is empty on the first load.
                    appAdapter = new AppListAdapter(Splash.this,apps);
                    allAppsGrid.setAdapter(appAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (AppDialogs.loaderDialog != null && AppDialogs.loaderDialog.isShowing()) {
                    AppDialogs.loaderDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds a new object on every tap, using the splash unit id and the adRequest from onCreate.
     * The no-argument callback only calls a() on it. Splash is never finished, so returning from
     * the video list comes back here.
     */
    private void showInterstitialAd(){
        interstitialAd = new g(Splash.this);
        interstitialAd.a(getResources().getString(R.string.interstitial_splash_ad_unit_id_3));
        interstitialAd.a(adRequest);
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void c() {
                Intent intent = new Intent(Splash.this,AllVideoListActivity.class);
                startActivity(intent);
            }

            @Override
            public void a() {
                interstitialAd.a();
            }
            @Override
            public void a(int errorCode) {
                Log.e(logTag, "Interstitial failed to load : " + errorCode);
                Intent intent = new Intent(Splash.this,AllVideoListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back does not finish the activity. It hands off to AppDialogs.showRateAppDialog.
     */
    @Override
    public void onBackPressed() {
        AppDialogs.showRateAppDialog(Splash.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        watchVideosText = findViewById(R.id.txt_watch_videos);
        // True on every API level above 9. It replaces the main thread's StrictMode policy with
        // one that permits all operations.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        adRequest = new c_2.a_2().a();
        bannerAd = findViewById(R.id.adView);
        // adRequest is assigned twice. This second value is the one passed to the banner and later
        // to showInterstitialAd.
        adRequest = new c_2.a_2().a();
        bannerAd.a(adRequest);
        bannerAd.setAdListener(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                bannerAd.setVisibility(View.VISIBLE);
                Log.e(logTag, "banner loaded ");
            }
            @Override
            public void a(int errorCode) {
                bannerAd.setVisibility(View.GONE);
                Log.e(logTag, "banner failed to load : " + errorCode);
            }
        });

        watchVideosText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
            }
        });

        // Both views are looked up before loadAppList starts, so allAppsGrid is set by the time
        // onSuccess binds the adapter.
        rateAppImage = findViewById(R.id.img_rate_app);
        allAppsGrid = findViewById(R.id.list_all_apps);

        rateAppImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        loadAppList();
    }
}
