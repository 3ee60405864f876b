/*
 * Drives the details screen. open() writes video 3 into UserPrefs as a tap in the list would,
 * starts the screen and waits for the related videos. The tests check the shown fields, the
 * restart on a tapped related video, the back, more-apps and thumbnail controls, and the video id
 * handed to the player.
 */
package com.selvitor.bhojpuri.account3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvitor.bhojpuri.account3.activities.AllAppListActivity;
import com.selvitor.bhojpuri.account3.activities.SingleVideoDetailsActivity;
import com.selvitor.bhojpuri.account3.activities.VideoPlayerActivity;
import com.selvitor.bhojpuri.account3.helper.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class DetailsTest extends AppTest {

    /** Saves video 3 as the list does, then opens the details screen and waits for related videos. */
    static ActivityController<SingleVideoDetailsActivity> open() throws Exception {
        UserPrefs prefs = new UserPrefs(RuntimeEnvironment.getApplication());
        prefs.setId("3");
        prefs.setProfileImage("http://images.example/images/video3.png");
        prefs.setTitle("Video 3");
        prefs.setDescription("Description of video 3");
        prefs.setVideoId("vid00003");
        // The intent carries no extras, so the title and description shown can come only from
        // UserPrefs.
        ActivityController<SingleVideoDetailsActivity> controller = Robolectric.buildActivity(
                SingleVideoDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                        SingleVideoDetailsActivity.class)).setup();
        ListView related = controller.get().findViewById(R.id.list_related_videos);
        // The adapter is set only after the related-videos request returns.
        waitFor(() -> related.getAdapter() != null);
        return controller;
    }

    static String text(SingleVideoDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSelectionAndRestartsOnATappedRelatedVideo() throws Exception {
        SingleVideoDetailsActivity details = open().get();
        assertEquals("Video 3", text(details, R.id.txt_title));
        assertEquals("Description of video 3", text(details, R.id.txt_description));
        ListView related = details.findViewById(R.id.list_related_videos);
        // The server's answer yields 44 related rows.
        assertEquals(44, related.getAdapter().getCount());
        // Position 2 holds Video 4, not Video 3, so the selected video is left out of the related
        // list.
        assertEquals("Video 4", ((TextView) related.getAdapter().getView(2, null, related)
                .findViewById(R.id.txt_title)).getText().toString());
        // The native ad reports no fill, after which the screen hides its view.
        assertEquals(View.GONE, details.findViewById(R.id.nativeAdView).getVisibility());

        // Tapping row 0 saves video 1, starts a new details screen and finishes this one.
        related.performItemClick(related.getChildAt(0), 0, 0);
        Intent restart = nextStarted(details);
        waitFor(details::isFinishing);
        // Built from the captured intent, the new screen shows the selection that the tap saved.
        SingleVideoDetailsActivity next = Robolectric.buildActivity(SingleVideoDetailsActivity.class, restart)
                .setup().get();
        assertEquals("Video 1", text(next, R.id.txt_title));
        assertEquals("vid00001", new UserPrefs(next).getVideoId());
    }

    @Test
    public void backImageAndBackKeyFinishAndMoreAppsOpensTheAppGrid() throws Exception {
        SingleVideoDetailsActivity details = open().get();
        details.findViewById(R.id.img_more_app).performClick();
        assertEquals(AllAppListActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        // More apps leaves this screen running, unlike a related-video tap.
        assertFalse(details.isFinishing());
        details.findViewById(R.id.img_back).performClick();
        waitFor(details::isFinishing);

        // A fresh screen, since the first one is already finishing.
        SingleVideoDetailsActivity other = open().get();
        other.onBackPressed();
        waitFor(other::isFinishing);
    }

    @Test
    public void theThumbnailStartsThePlayerOnTheSelectionsVideoId() throws Exception {
        SingleVideoDetailsActivity details = open().get();
        details.findViewById(R.id.img_profile).performClick();
        Intent player = nextStarted(details);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The id comes from the saved selection, vid00003, and travels as the video_id extra.
        assertEquals("vid00003", player.getStringExtra("video_id"));
    }
}
