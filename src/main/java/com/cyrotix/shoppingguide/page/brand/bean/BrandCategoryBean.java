/*
 * One brand/categories entry filled by Gson; its id, name and image become one tab and one
 * BrandCategoryListFragment page.
 */
package com.cyrotix.shoppingguide.page.brand.bean;

import java.io.Serializable;

public class BrandCategoryBean implements Serializable {
    private int id;
    private String name;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
