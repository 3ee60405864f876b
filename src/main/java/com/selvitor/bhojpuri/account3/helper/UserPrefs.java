/*
 * Passes the selected video from the list screen to the details screen through a private
 * preferences file named UserPrefs. The list writes each field with a setter and the details
 * screen reads them back, so no intent extras are needed. Every write goes through apply(): it is
 * queued to disk, while a later get sees the new value at once.
 */
package com.selvitor.bhojpuri.account3.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The selected video, handed from the list to the details screen through SharedPreferences.
 */
public class UserPrefs {
    private SharedPreferences prefs;

    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
    }

    private void set(String key, String value) {
        // Each field is committed by its own apply(), so the five fields are not written as one
        // batch.
        prefs.edit().putString(key, value).apply();
    }

    public void setId(String id) {
        set("id", id);
    }

    public String getId() {
        // Gives "" for a key never set, so unset and empty read alike; the other getters do the
        // same.
        return prefs.getString("id", "");
    }

    public void setProfileImage(String profileImage) {
        set("profileImage", profileImage);
    }

    public String getProfileImage() {
        return prefs.getString("profileImage", "");
    }

    public void setTitle(String title) {
        set("title", title);
    }

    public String getTitle() {
        return prefs.getString("title", "");
    }

    public void setDescription(String description) {
        set("description", description);
    }

    public String getDescription() {
        return prefs.getString("description", "");
    }

    public void setVideoId(String videoId) {
        set("videoId", videoId);
    }

    public String getVideoId() {
        return prefs.getString("videoId", "");
    }
}
