/*
 * Immutable holder of one video entry: the list copies its fields into UserPrefs on a tap, and the
 * details screen reads them back.
 */
package com.selvitor.bhojpuri.account3.model;

/**
 * One video of the list: id is the server's row id, videoId the player's id of the video.
 */
public class VideoItem {
    /**
     * Values are kept as given; nothing is checked, null included.
     */
    private String id, title, description, thumbnail, videoId;

    public VideoItem(String id, String title, String description, String thumbnail, String videoId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.videoId = videoId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideoId() {
        return videoId;
    }
}
