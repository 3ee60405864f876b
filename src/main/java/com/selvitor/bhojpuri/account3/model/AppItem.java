/*
 * Immutable holder of one app entry; of its fields only name, package name and image are read
 * back.
 */
package com.selvitor.bhojpuri.account3.model;

/**
 * One app of the grid, as the apps server lists it.
 */
public class AppItem {
    /**
     * id, link and live are stored but have no getters here.
     */
    private String id, name, packageName, link, image, live;

    public AppItem(String id, String name, String packageName, String link, String image, String live) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.link = link;
        this.image = image;
        this.live = live;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImage() {
        return image;
    }
}
