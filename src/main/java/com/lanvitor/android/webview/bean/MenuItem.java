package com.lanvitor.android.webview.bean;

/**
 * A title-bar button or an entry of the "more" menu: an id, a title, and an icon given by URL or by
 * drawable resource (0 for none).
 */
public class MenuItem {

    private int id;
    private String title;
    private String iconUrl;
    private int iconRes;

    public MenuItem() {
    }

    public MenuItem(String title) {
        this.title = title;
    }

    public MenuItem(String title, String iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public MenuItem(int id, String title, String iconUrl) {
        this(title, iconUrl);
        this.id = id;
    }

    public MenuItem(int id, String title, String iconUrl, int iconRes) {
        this(id, title, iconUrl);
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconRes() {
        return iconRes;
    }
}
