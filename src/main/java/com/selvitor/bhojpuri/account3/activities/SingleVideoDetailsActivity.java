/*
 * Shows the video whose details are stored in UserPrefs (thumbnail, title and description) and
 * fetches a list of related videos from the server. The selection passes through UserPrefs rather
 * than intent extras. setupViews reads the five stored fields. Tapping a related row writes that
 * row's fields back, then finishes and relaunches this same activity so the new instance reads the
 * new selection. Tapping the thumbnail opens VideoPlayerActivity with the stored player id as the
 * "video_id" extra. onCreate must create the videos list and prefs before setupViews runs, because
 * setupViews and the request callbacks both use them.
 */
package com.selvitor.bhojpuri.account3.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvitor.bhojpuri.account3.R;
import com.selvitor.bhojpuri.account3.adapter.VideoListAdapter;
import com.selvitor.bhojpuri.account3.model.VideoItem;
import com.selvitor.bhojpuri.account3.helper.AppDialogs;
import com.selvitor.bhojpuri.account3.helper.UserPrefs;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleVideoDetailsActivity extends Activity implements View.OnClickListener{
    Context appContext;
    ImageView profileImage,backImage,rateAppImage,moreAppImage;
    TextView titleText,descriptionText;
    ListView relatedVideosList;
    ArrayList<VideoItem>videos;
    VideoListAdapter videoAdapter;
    UserPrefs prefs;
    /**
     * All five are copied from UserPrefs in setupViews. currentVideoId is sent as the
     * related-videos lookup key, while playerVideoId is what gets passed to the player screen.
     */
    String currentVideoId = "",thumbnailUrl = "",videoTitle = "",videoDescription = "",playerVideoId = "";
    String logTag = "MainSingleVideo";

    //ad stuff
    AdView bannerAd;
    /**
     * A new object is stored in one of these on each tap that needs it, replacing the previous
     * one. The callbacks registered during that tap reach it through the field.
     */
    g relatedInterstitialAd,watchInterstitialAd,allAppsInterstitialAd;
    c_2 adRequest;
    NativeExpressAdView nativeAd;

    /**
     * Order matters: read and render the stored selection, start the asynchronous related request,
     * set up the banner and native views, then wire the click listeners last. Requires prefs to be
     * set already.
     */
    private void setupViews() {
        profileImage = findViewById(R.id.img_profile);
        backImage = findViewById(R.id.img_back);
        rateAppImage = findViewById(R.id.img_rate_app);
        moreAppImage = findViewById(R.id.img_more_app);
        titleText = findViewById(R.id.txt_title);
        descriptionText = findViewById(R.id.txt_description);
        relatedVideosList = findViewById(R.id.list_related_videos);

        // These values come from whatever the last related-row tap, or an earlier screen, wrote
        // into UserPrefs.
        currentVideoId = prefs.getId();
        thumbnailUrl = prefs.getProfileImage();
        videoTitle = prefs.getTitle();
        videoDescription = prefs.getDescription();
        playerVideoId = prefs.getVideoId();

        //show the saved selection
        Glide.with(this).load(thumbnailUrl).centerCrop().into(profileImage);
        titleText.setText(videoTitle);
        descriptionText.setText(videoDescription);

        // The request is asynchronous, so the list has no adapter and no rows until onSuccess
        // binds one. Taps on rows can therefore only come after videos has been filled.
        loadRelatedVideos();

        // The value built here is the adRequest passed to the banner, the native view and every
        // object created later on this screen. It is assigned before any click listener is wired,
        // so those taps always see it.
        adRequest = new c_2.a_2().a();
        bannerAd = findViewById(R.id.adView);
        bannerAd.a(adRequest);
        // The no-argument callback makes the banner visible. The int-code callback sets it to
        // GONE, so it takes no layout space.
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

        nativeAd = findViewById(R.id.nativeAdView);
        nativeAd.a(adRequest);
        nativeAd.setAdListener(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {
                Log.e(logTag, "native loaded");
                nativeAd.setVisibility(View.VISIBLE);
            }
            @Override
            public void a(int errorCode) {
                Log.e(logTag, "native failed to load: " + errorCode);
                nativeAd.setVisibility(View.GONE);
            }
        });

        // position is used directly as an index into videos, which relies on the adapter showing
        // that list's rows in the same order.
        relatedVideosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if(view!=null){
                    // All five fields are written before the relaunch so the new instance's
                    // setupViews reads the tapped video. For example, tapping row 2 stores
                    // videos.get(2)'s id, thumbnail, title, description and player id.
                    prefs.setId(videos.get(position).getId());
                    prefs.setProfileImage(videos.get(position).getThumbnail());
                    prefs.setTitle(videos.get(position).getTitle());
                    prefs.setDescription(videos.get(position).getDescription());
                    prefs.setVideoId(videos.get(position).getVideoId());

                    //this screen is restarted and reads the new selection from the prefs
                    relatedInterstitialAd = new g(SingleVideoDetailsActivity.this);
                    relatedInterstitialAd.a(getResources().getString(R.string.interstitial_ad_unit_id_2));
                    relatedInterstitialAd.a(adRequest);
                    // Two callbacks, the int-code one and c(), each end in the same
                    // finish-and-relaunch. The no-argument callback only calls a() on the same
                    // object and does not navigate itself.
                    relatedInterstitialAd.a(new com.google.android.gms.ads.a_2() {
                        @Override
                        public void a() {
                            Log.e(logTag, "Interstitial loaded");
                            relatedInterstitialAd.a();
                        }
                        @Override
                        public void a(int i) {
                            Log.e(logTag, "Interstitial failed to load: " + i);
                            // finish() followed by startActivity(getIntent()) relaunches with the
                            // original intent. That is enough because the new selection lives in
                            // prefs, not in the intent. The fade animations replace the default
                            // transition.
                            finish();
                            startActivity(getIntent());
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        @Override
                        public void c() {
                            finish();
                            startActivity(getIntent());
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                }
            }
        });

        profileImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        rateAppImage.setOnClickListener(this);
        moreAppImage.setOnClickListener(this);
    }

    /**
     * Sends tag "related", vId set to the current id, and a fixed id of "5". The shared loader is
     * shown when the request starts and dismissed in both onFailure and onFinish.
     */
    private void loadRelatedVideos() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tag", "related");
        params.put("vId", currentVideoId);
        params.put("id", "5");
        Log.e(logTag, "URL:" + AppDialogs.baseUrl + "?" + params);
        client.get(this,AppDialogs.baseUrl,params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // appContext is set to this activity in onCreate before setupViews runs, so it is
                // non-null here.
                AppDialogs.showLoader(appContext);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Log.e(logTag, "" + throwable.getMessage());
                // The loader is a shared static dialog, so it is checked for null and for showing
                // before dismissal. onFinish() does the same.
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
                    // The status is compared as the string "200". Any other value skips both
                    // parsing and adapter binding.
                    JSONObject resp = new JSONObject("" + response);
                    if (resp.getString("status").equals("200")) {
                        JSONArray data = resp.getJSONArray("data");
                        // Each element must have id, title, description, thumbnil and vID. A
                        // missing key throws, the catch below ends the loop, and the adapter is
                        // never set, so rows parsed so far sit in videos unshown.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.getJSONObject(i);
                            videos.add(new VideoItem(jsonObject.getString("id"),
                                                        jsonObject.getString("title"),
                                                        jsonObject.getString("description"),
                                                        jsonObject.getString("thumbnil"),
                                                        jsonObject.getString("vID")));
                        }
                        // Rows are appended to the videos list created in onCreate, so a second
                        // call to this method would add to the earlier rows rather than replace
                        // them.
                        videoAdapter = new VideoListAdapter(SingleVideoDetailsActivity.this,videos);
                        relatedVideosList.setAdapter(videoAdapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the loader is closed even when
                // onSuccess throws inside its try block.
                if (AppDialogs.loaderDialog != null && AppDialogs.loaderDialog.isShowing()) {
                    AppDialogs.loaderDialog.dismiss();
                }
            }
        });
    }

    /**
     * Only finishes. A related-row tap has already finished the earlier instance, so back leaves
     * to whatever activity lies beneath.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the thumbnail leads to the player, back finishes, rate opens the
        // store page, and "more" leads to AllAppListActivity.
        if(v.getId()==R.id.img_profile){
                watchInterstitialAd = new g(SingleVideoDetailsActivity.this);
                watchInterstitialAd.a(getResources().getString(R.string.interstitial_ad_unit_id_2));
                watchInterstitialAd.a(adRequest);
                watchInterstitialAd.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void a() {
                        Log.e(logTag, "Interstitial loaded");
                        watchInterstitialAd.a();
                    }
                    @Override
                    public void a(int i) {
                        Log.e(logTag, "Interstitial failed to load: " + i);
                        Intent newIntent = new Intent(SingleVideoDetailsActivity.this, VideoPlayerActivity.class);
                        // The key must match the getStringExtra("video_id") in
                        // VideoPlayerActivity. Both callback paths send the same playerVideoId.
                        newIntent.putExtra("video_id", playerVideoId);
                        startActivity(newIntent);
                    }
                    @Override
                    public void c() {
                        Intent newIntent = new Intent(SingleVideoDetailsActivity.this, VideoPlayerActivity.class);
                        newIntent.putExtra("video_id", playerVideoId);
                        startActivity(newIntent);
                    }
                });

        }else if(v.getId()==R.id.img_back){
            finish();
        }else if(v.getId()==R.id.img_rate_app){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Builds the store details page from this app's own package name and opens it with
            // ACTION_VIEW.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }else if(v.getId()==R.id.img_more_app){
            allAppsInterstitialAd = new g(SingleVideoDetailsActivity.this);
            // Uses a separate unit id resource from the thumbnail and related-row taps, which both
            // use interstitial_ad_unit_id_2.
            allAppsInterstitialAd.a(getResources().getString(R.string.interstitial_allapps_ad_unit_id));
            allAppsInterstitialAd.a(adRequest);
            allAppsInterstitialAd.a(new com.google.android.gms.ads.a_2() {
                @Override
                public void a() {
                    allAppsInterstitialAd.a();
                }
                @Override
                public void a(int errorCode) {
                    Log.e(logTag, "Interstitial failed to load : " + errorCode);
                    Intent intent = new Intent(SingleVideoDetailsActivity.this, AllAppListActivity.class);
                    startActivity(intent);
                }
                @Override
                public void c() {
                    Intent intent = new Intent(SingleVideoDetailsActivity.this, AllAppListActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * setContentView must come before setupViews' findViewById calls. appContext, videos and prefs
     * must all be assigned before setupViews reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_video_details_activity);
        appContext = this;
        videos = new ArrayList<VideoItem>();
        prefs = new UserPrefs(this);
        setupViews();
    }
}
