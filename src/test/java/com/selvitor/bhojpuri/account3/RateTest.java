/*
 * Checks that the rate control on Splash, on the app grid and on the details screen, and the video
 * list's rate menu item, each open this package's store page.
 */
package com.selvitor.bhojpuri.account3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

public class RateTest extends AppTest {

    @Test
    public void everyRateControlOpensThisAppsStorePage() throws Exception {
        for (Activity screen : new Activity[] {SplashTest.launch(), AllAppsTest.open(), DetailsTest.open().get()}) {
            screen.findViewById(R.id.img_rate_app).performClick();
            // The intent is taken at once with no waiting, since rating starts the store page
            // directly.
            assertOpensStorePage("com.selvitor.bhojpuri.account3", shadowOf(screen).getNextStartedActivity());
        }
        Activity list = VideoListTest.open();
        assertTrue(shadowOf(list).clickMenuItem(R.id.rate_app));
        assertOpensStorePage("com.selvitor.bhojpuri.account3", shadowOf(list).getNextStartedActivity());
    }
}
