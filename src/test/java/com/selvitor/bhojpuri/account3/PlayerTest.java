/*
 * Drives the player screen through the player view's recorded player. The first test checks the
 * cued video, the listener and flags set on the player, and the layout in each orientation and in
 * fullscreen. The second test checks that a failed start gives a toast and no player, and that
 * returning from the error dialog's activity makes a new player on the same video.
 */
package com.selvitor.bhojpuri.account3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.e;
import com.selvitor.bhojpuri.account3.activities.VideoPlayerActivity;
import com.selvitor.bhojpuri.account3.helper.AppDialogs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends AppTest {

    static ActivityController<VideoPlayerActivity> play(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("video_id", videoId);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    @Test
    public void thePlayerCuesTheVideoAndFollowsFullscreenAndRotation() {
        // The qualifiers are set before setup, so the screen starts in portrait.
        RuntimeEnvironment.setQualifiers("port");
        ActivityController<VideoPlayerActivity> controller = play("vid00003");
        VideoPlayerActivity activity = controller.get();
        YouTubePlayerView view = activity.findViewById(R.id.youtube_player_view);
        assertEquals("vid00003", view.player.videoId);
        assertSame(activity, view.player.fullscreenListener);
        assertEquals(8, view.player.flags);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        assertEquals(0, params.weight, 0);
        RuntimeEnvironment.setQualifiers("land");
        // Changing the configuration keeps the same instance, so the screen handles rotation
        // itself and params stays the live object.
        controller.configurationChange();
        assertSame(activity, controller.get());
        // In landscape the view takes the spare space with weight 1 and a wrap-content height.
        assertEquals(1, params.weight, 0);
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, params.height);

        // The listener is called directly to make the player enter fullscreen; both sizes become
        // MATCH_PARENT.
        view.player.fullscreenListener.a(true);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, params.height);
        view.player.fullscreenListener.a(false);
        RuntimeEnvironment.setQualifiers("port");
        controller.configurationChange();
        // Leaving fullscreen and rotating back restores weight 0.
        assertEquals(0, params.weight, 0);
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, params.height);
    }

    @Test
    public void aFailedStartIsToldOrRecoveredThroughTheErrorDialog() {
        String key = AppDialogs.youtubeApiKey;
        // An empty key makes initialization fail; the finally puts the key back so the later part
        // and other tests can start the player.
        AppDialogs.youtubeApiKey = "";
        try {
            VideoPlayerActivity activity = play("vid00003").get();
            YouTubePlayerView view = activity.findViewById(R.id.youtube_player_view);
            // On failure no player is made.
            assertNull(view.player);
            assertEquals(activity.getString(R.string.player_error, "INVALID_DEVELOPER_KEY"),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            AppDialogs.youtubeApiKey = key;
        }

        VideoPlayerActivity activity = play("vid00003").get();
        YouTubePlayerView view = activity.findViewById(R.id.youtube_player_view);
        YouTubePlayerView.Player first = view.player;
        // Calls the failure callback directly with SERVICE_MISSING, which shows an error dialog
        // whose positive button starts an activity for result.
        activity.a(view, e.SERVICE_MISSING);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, so the activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent fix = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result goes back with that intent's request code, so onActivityResult retries
        // initialization.
        shadowOf(activity).receiveResult(fix, Activity.RESULT_OK, null);
        // A different player object shows a second initialization happened.
        assertNotSame(first, view.player);
        assertEquals("vid00003", view.player.videoId);
    }
}
