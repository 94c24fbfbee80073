/*
 * Holds the image and url of the home/float_ad answer; Gson fills it from the response's data
 * field, or callers set it directly.
 */
package com.cyrotix.shoppingguide.model;

public class FloatAdBean {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
