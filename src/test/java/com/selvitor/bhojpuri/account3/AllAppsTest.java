/*
 * Checks that the app grid shows the server's four apps and that both the back image and the back
 * key lead to Splash.
 */
package com.selvitor.bhojpuri.account3;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.selvitor.bhojpuri.account3.activities.AllAppListActivity;
import com.selvitor.bhojpuri.account3.activities.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AllAppsTest extends AppTest {

    static AllAppListActivity open() throws Exception {
        AllAppListActivity apps = Robolectric.buildActivity(AllAppListActivity.class).setup().get();
        GridView grid = apps.findViewById(R.id.list_all_apps);
        // The adapter is set only once the server's answer is handled, so a non-null adapter means
        // the list arrived.
        waitFor(() -> grid.getAdapter() != null);
        return apps;
    }

    @Test
    public void showsTheAppsAndGoesBackToSplash() throws Exception {
        AllAppListActivity apps = open();
        GridView grid = apps.findViewById(R.id.list_all_apps);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 2 is the third app in server order.
        assertEquals("Folk Dance", ((TextView) grid.getChildAt(2).findViewById(R.id.txt_app_name)).getText().toString());

        apps.findViewById(R.id.img_back).performClick();
        // nextStarted removes the intent it returns, so the check after the back key sees only the
        // intent that key started.
        assertEquals(Splash.class.getName(), nextStarted(apps).getComponent().getClassName());
        apps.onBackPressed();
        assertEquals(Splash.class.getName(), nextStarted(apps).getComponent().getClassName());
    }
}
