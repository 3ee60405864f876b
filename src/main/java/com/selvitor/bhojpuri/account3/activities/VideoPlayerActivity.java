/*
 * Plays the YouTube video whose id arrives in the "video_id" extra and resizes the view on
 * fullscreen changes and rotation. initPlayer reads the id and passes AppDialogs.youtubeApiKey and
 * this activity to playerView.a. The three-argument callback keeps the player and hands it videoId
 * only when wasRestored is false. updateLayoutParams chooses the size from the fullscreen flag and
 * the orientation.
 */
package com.selvitor.bhojpuri.account3.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.d;
import com.selvitor.bhojpuri.account3.R;
import com.selvitor.bhojpuri.account3.helper.AppDialogs;
import com.selvitor.bhojpuri.account3.helper.YouTubeRecoveryActivity;

public class VideoPlayerActivity extends YouTubeRecoveryActivity implements d.a_2 {
    String videoId = "";
    YouTubePlayerView playerView;
    private d youTubePlayer;
    private boolean fullscreen;

    private void initPlayer(){
        // Null if the launching intent had no "video_id" extra.
        videoId = getIntent().getStringExtra("video_id");
        playerView = findViewById(R.id.youtube_player_view);
        playerView.a(AppDialogs.youtubeApiKey,this);
        updateLayoutParams();
    }

    /**
     * Changes the params object from getLayoutParams in place, and the cast assumes the parent is
     * a LinearLayout. Fullscreen fills both dimensions. Otherwise the height wraps content, with
     * weight 1 in landscape and 0 in portrait, and the width is left unchanged.
     */
    private void updateLayoutParams() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
        if (fullscreen) {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.weight = 1;
            }else{
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.weight = 0;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);
        initPlayer();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected d.c getPlayerProvider() {
        return playerView;
    }

    @Override
    public void a(d.c provider, d player,
                                        boolean wasRestored) {
        youTubePlayer = player;
        player.b(8);
        player.a(this);
        player.a(player.a());
        // On a restored player the id is not passed again.
        if (!wasRestored) {
            player.a(videoId);
        }
    }

    /**
     * Re-applies sizing so the landscape or portrait weight follows the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutParams();
    }

    /**
     * Stores the flag first so updateLayoutParams sees the new state.
     */
    @Override
    public void a(boolean isFullscreen) {
        fullscreen = isFullscreen;
        updateLayoutParams();
    }
}
