/*
 * A serializable navigation entry with a title, a tag and an image string; IndexNinePresenterImpl
 * hands a list of these to NineNavigationAdapter.
 */
package com.cyrotix.shoppingguide.page.index.nine.bean;

import java.io.Serializable;

public class NineNavBean implements Serializable {
    private String title;
    private String tag;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
