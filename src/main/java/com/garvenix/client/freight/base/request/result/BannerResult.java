/*
 * Read-only banner entry with id, image, link and title strings; with private fields and no
 * setters, values arrive only by reflection.
 */
package com.garvenix.client.freight.base.request.result;

public class BannerResult {
    private String id;
    private String img;
    private String url;
    private String title;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
