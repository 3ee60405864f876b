/*
 * Starts Splash from the launcher intent and checks the app grid, the store page for a tapped app,
 * the way to the video list, the rate dialog on back, and the loader and banner after the request.
 */
package com.selvitor.bhojpuri.account3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitor.bhojpuri.account3.activities.AllVideoListActivity;
import com.selvitor.bhojpuri.account3.activities.Splash;
import com.selvitor.bhojpuri.account3.helper.AppDialogs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTest {

    /** Starts Splash as the launcher does and waits for the grid of apps. */
    static Activity launch() throws Exception {
        // Resolving the launch intent makes the test start whatever the manifest declares as
        // launcher; the instanceof below checks it is Splash.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selvitor.bhojpuri.account3");
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        GridView grid = splash.findViewById(R.id.list_all_apps);
        waitFor(() -> grid.getAdapter() != null);
        return splash;
    }

    @Test
    public void launchShowsTheAppsOfTheServer() throws Exception {
        Activity splash = launch();
        GridView grid = splash.findViewById(R.id.list_all_apps);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) item.findViewById(R.id.txt_app_name)).getText().toString());
        }
        String watch = ((TextView) splash.findViewById(R.id.txt_watch_videos)).getText().toString();
        // Printed for whoever reads the test log; the assertions below do the checking.
        System.out.println("Splash shows: " + watch + " | apps: " + String.join(", ", names));

        assertTrue(splash instanceof Splash);
        assertEquals("watch videos", watch);
        assertEquals(List.of("Bhojpuri Songs", "Devotional Bhajan", "Folk Dance", "Comedy Clips"), names);
        // The rate control is visible on Splash.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_rate_app).getVisibility());
        // The icons arrive after the rows are drawn, as the grid does not wait for them.
        waitFor(() -> ((ImageView) grid.getChildAt(3).findViewById(R.id.img_app)).getDrawable() != null);
    }

    @Test
    public void tappingAnAppOpensItsStorePage() throws Exception {
        Activity splash = launch();
        GridView grid = splash.findViewById(R.id.list_all_apps);
        // Row 1 is the second app, whose package is com.example.bhajan.
        grid.getChildAt(1).performClick();
        // Taken without waiting: a tapped app opens its store page at once.
        assertOpensStorePage("com.example.bhajan", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void watchVideosLeadsThroughTheAdToTheVideoList() throws Exception {
        Activity splash = launch();
        splash.findViewById(R.id.txt_watch_videos).performClick();
        // nextStarted waits, as the list is started only after the ad step.
        assertEquals(AllVideoListActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void backOpensTheRateDialogThatRatesOrExits() throws Exception {
        Activity splash = launch();
        // Back shows the rate dialog and does not leave the screen.
        splash.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertOpensStorePage(splash.getPackageName(), nextStarted(splash));
        // Rating leaves Splash running; only exit finishes it.
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(splash::isFinishing);
    }

    @Test
    public void theLoaderShowsDuringTheRequestAndTheUnservedBannerHides() throws Exception {
        Activity splash = launch();
        Dialog loader = AppDialogs.loaderDialog;
        // The loader was shown once, and it was dismissed by the time the grid was filled.
        assertTrue(ShadowDialog.getShownDialogs().contains(loader));
        assertFalse(loader.isShowing());
        // The banner's no-fill report makes Splash hide it.
        assertEquals(View.GONE, splash.findViewById(R.id.adView).getVisibility());
    }
}
