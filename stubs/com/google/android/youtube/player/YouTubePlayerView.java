// Stand-in for the YouTube player API's player view. The player is not rebuilt: the view
// initializes its listener with a player that keeps the flags, the fullscreen listener and the
// cued id, and renders nothing. A missing developer key fails the initialization.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements d.c {
    public Player player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void a(String developerKey, d.b listener) {
        if (developerKey == null || developerKey.isEmpty()) {
            listener.a(this, e.INVALID_DEVELOPER_KEY);
            return;
        }
        player = new Player();
        listener.a(this, player, false);
    }

    public static class Player implements d {
        public int flags;
        public d.a_2 fullscreenListener;
        public String videoId;

        @Override
        public void b(int flag) {
            flags |= flag;
        }

        @Override
        public int a() {
            return flags;
        }

        @Override
        public void a(int flags) {
            this.flags = flags;
        }

        @Override
        public void a(d.a_2 listener) {
            fullscreenListener = listener;
        }

        @Override
        public void a(String videoId) {
            this.videoId = videoId;
        }
    }
}
