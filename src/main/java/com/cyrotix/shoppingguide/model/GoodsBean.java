/*
 * Serializable goods record that Gson fills from goods-list answers. Only id, title, image and tag
 * have setters here, so price, cid, round and invalid are set by deserialization alone.
 */
package com.cyrotix.shoppingguide.model;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    private String id;
    private String title;
    private String image;
    private double price;
    private int cid;
    private String tag;
    private String round;
    /**
     * FavoritePresenterImpl treats the value 1 as an invalid item when counting and checking
     * invalid favorites; every other value counts as valid.
     */
    private int invalid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getPrice() {
        return price;
    }

    public int getCid() {
        return cid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRound() {
        return round;
    }

    public int getInvalid() {
        return invalid;
    }
}
