// Stand-in for the YouTube player API's player and its listener and provider types. The player
// is not rebuilt: see YouTubePlayerView for the stand-in that renders nothing.
package com.google.android.youtube.player;

public interface d {

    /** Adds a fullscreen control flag. */
    void b(int flag);

    /** The fullscreen control flags. */
    int a();

    void a(int flags);

    void a(a_2 listener);

    /** Cues the video with this id. */
    void a(String videoId);

    interface a_2 {
        void a(boolean isFullscreen);
    }

    /** Hears whether initialization succeeded. */
    interface b {
        void a(c provider, d player, boolean wasRestored);

        void a(c provider, e errorReason);
    }

    /** Initializes a player for the listener. */
    interface c {
        void a(String developerKey, b listener);
    }
}
