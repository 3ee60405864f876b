/*
 * Subclasses supply the view through getPlayerProvider. A failure callback shows the reason's own
 * dialog under request code 1 when errorReason.a() holds, and a toast otherwise. When the dialog's
 * activity returns with code 1, initialization runs again with the current key.
 */
package com.selvitor.bhojpuri.account3.helper;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.d;
import com.google.android.youtube.player.e;
import com.selvitor.bhojpuri.account3.R;

/**
 * Base of the player screen: it listens for the player's initialization and recovers from a
 * failed one, through the result's error dialog when the user can mend it, else with a toast.
 */
public abstract class YouTubeRecoveryActivity extends YouTubeBaseActivity implements d.b {
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void a(d.c provider, e errorReason) {
        if (errorReason.a()) {
            errorReason.a(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // The toast text carries the reason's toString, e.g. INVALID_DEVELOPER_KEY for an
            // empty key.
            Toast.makeText(this, getString(R.string.player_error, errorReason.toString()), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code leads to the retry, a cancelled one included.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // The user may have mended the cause in the dialog's activity: try again.
            getPlayerProvider().a(AppDialogs.youtubeApiKey, this);
        }
    }

    /**
     * The retry goes through this provider, so it must return the view whose player is to be
     * replaced.
     */
    protected abstract d.c getPlayerProvider();
}
