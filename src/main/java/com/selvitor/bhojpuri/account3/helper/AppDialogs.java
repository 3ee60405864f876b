/*
 * Holds app-wide statics and two shared dialogs. showLoader stores its dialog in loaderDialog so
 * request handlers elsewhere can dismiss it, and showRateAppDialog offers rating or exiting.
 * baseUrl and youtubeApiKey are not final, and the tests swap them and put them back.
 */
package com.selvitor.bhojpuri.account3.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selvitor.bhojpuri.account3.R;

/**
 * The video server's URL, the player's key, the shared loader dialog and the rate-app dialog.
 */
public class AppDialogs {
    /**
     * Read by the video list's requests: pointing it at an unserved path makes the list's request
     * fail.
     */
    public static String baseUrl = "http://videos.example/android_app/video/videos.php";

    /**
     * Handed to the player provider on every initialization attempt, including the retry after
     * recovery.
     */
    public static String youtubeApiKey = "player-api-key";

    /** Shown while a request runs; the request handlers dismiss it. */
    public static Dialog loaderDialog;

    public static void showLoader(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        // Not cancelable, so the back key cannot close it and only a dismiss from code ends it.
        dialog.setCancelable(false);
        dialog.show();
        // Each call overwrites the reference, so only the newest loader stays reachable here.
        loaderDialog = dialog;
    }

    /** Rate opens this app's store page; exit finishes the activity. */
    public static void showRateAppDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Builds the link from the running package, e.g.
                        // details?id=com.selvitor.bhojpuri.account3.
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit finishes only the activity that showed the dialog.
                        activity.finish();
                    }
                })
                .show();
    }
}
