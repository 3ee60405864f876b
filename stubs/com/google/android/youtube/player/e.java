// Stand-in for the YouTube player API's initialization result: a() tells whether the user can
// mend it, a(activity, requestCode) gives the dialog that leads there.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public enum e {
    SERVICE_MISSING(true), INVALID_DEVELOPER_KEY(false);

    private final boolean recoverable;

    e(boolean recoverable) {
        this.recoverable = recoverable;
    }

    public boolean a() {
        return recoverable;
    }

    public Dialog a(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(name())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.google.android.youtube")), requestCode);
                    }
                })
                .create();
    }
}
