/*
 * Drives the video list, which loads pages of 15 from the server as the list is scrolled. open()
 * waits for the first page. The tests check appending until an empty page ends the paging, one
 * loader per request, the no-network toast, that a failed request leaves no adapter, that a tap
 * saves the video and opens its details, and the menu and back key.
 */
package com.selvitor.bhojpuri.account3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.selvitor.bhojpuri.account3.activities.AllAppListActivity;
import com.selvitor.bhojpuri.account3.activities.AllVideoListActivity;
import com.selvitor.bhojpuri.account3.activities.SingleVideoDetailsActivity;
import com.selvitor.bhojpuri.account3.activities.Splash;
import com.selvitor.bhojpuri.account3.helper.AppDialogs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoListTest extends AppTest {

    static AllVideoListActivity open() throws Exception {
        AllVideoListActivity list = Robolectric.buildActivity(AllVideoListActivity.class).setup().get();
        ListView videos = list.findViewById(R.id.list_videos);
        // The adapter appears only after the first page is handled.
        waitFor(() -> videos.getAdapter() != null);
        return list;
    }

    static String title(ListView videos, int position) {
        return ((TextView) videos.getAdapter().getView(position, null, videos).findViewById(R.id.txt_title))
                .getText().toString();
    }

    /** Scrolls to the end until the list holds count rows. */
    static void scrollUntil(ListView videos, int count) throws Exception {
        waitFor(() -> {
            // Selecting the last row is what asks for the next page; each poll repeats it until
            // the count is reached.
            videos.setSelection(videos.getAdapter().getCount() - 1);
            return videos.getAdapter().getCount() >= count;
        });
        // The exact check fails if a page added more rows than expected.
        assertEquals(count, videos.getAdapter().getCount());
    }

    @Test
    public void pagesAreLoadedAndAppendedWhileScrollingUntilTheLastOne() throws Exception {
        ListView videos = open().findViewById(R.id.list_videos);
        // The first page holds 15 videos, so page two brings the count to 30 and page three to 45.
        assertEquals(15, videos.getAdapter().getCount());
        assertEquals("Video 1", title(videos, 0));

        scrollUntil(videos, 30);
        assertEquals("Video 16", title(videos, 15));
        scrollUntil(videos, 45);

        // Page 3 is empty with next "": its request ends the paging, and no request follows.
        // Each request shows the loader once: pages 0 to 3 make four.
        waitFor(() -> {
            videos.setSelection(44);
            // Done only when the fourth loader has been shown and dismissed, i.e. the empty page's
            // request has finished.
            return ShadowDialog.getShownDialogs().size() == 4 && !AppDialogs.loaderDialog.isShowing();
        });
        for (int i = 0; i < 5; i++) {
            // Scrolling between top and bottom five times; each visit to the end would ask for a
            // page if paging were still on.
            videos.setSelection(i % 2 == 0 ? 0 : 44);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Still four dialogs and 45 rows, so no request followed the empty page.
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        assertEquals(45, videos.getAdapter().getCount());
    }

    @Test
    public void withoutNetworkItAsksToCheckTheConnection() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows its toast and makes no request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AllVideoListActivity.class).setup();
        assertEquals("Please Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestDismissesTheLoaderAndListsNothing() throws Exception {
        String baseUrl = AppDialogs.baseUrl;
        // A path the server does not serve makes the request fail.
        AppDialogs.baseUrl = "http://videos.example/android_app/video/missing.php";
        try {
            ListView videos = Robolectric.buildActivity(AllVideoListActivity.class).setup().get()
                    .findViewById(R.id.list_videos);
            // The loader is dismissed even though the request failed.
            waitFor(() -> AppDialogs.loaderDialog != null && !AppDialogs.loaderDialog.isShowing());
            Thread.sleep(200);
            // The pause and idle let any late callback run before checking that no adapter was
            // ever set.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(videos.getAdapter());
        } finally {
            AppDialogs.baseUrl = baseUrl;
        }
    }

    @Test
    public void tappingAVideoSavesItAndOpensItsDetails() throws Exception {
        AllVideoListActivity list = open();
        ListView videos = list.findViewById(R.id.list_videos);
        // Position 1 is Video 2.
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        Intent details = nextStarted(list);
        assertEquals(SingleVideoDetailsActivity.class.getName(), details.getComponent().getClassName());

        // The details screen reads the selection that the tap saved into UserPrefs.
        SingleVideoDetailsActivity screen = Robolectric.buildActivity(SingleVideoDetailsActivity.class, details)
                .setup().get();
        assertEquals("Video 2", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Description of video 2",
                ((TextView) screen.findViewById(R.id.txt_description)).getText().toString());
    }

    @Test
    public void menuOpensMoreAppsAndSharesAndBackGoesToSplash() throws Exception {
        AllVideoListActivity list = open();
        assertTrue(shadowOf(list).clickMenuItem(R.id.more_app));
        assertEquals(AllAppListActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        assertTrue(shadowOf(list).clickMenuItem(R.id.share_app));
        Intent share = nextStarted(list);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with this package's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + list.getPackageName()));

        list.onBackPressed();
        // Back on the list starts Splash.
        assertEquals(Splash.class.getName(), nextStarted(list).getComponent().getClassName());
    }
}
