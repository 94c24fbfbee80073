/*
 * Serializable name and image of one level-two category, shown as one grid cell.
 */
package com.cyrotix.shoppingguide.page.index.category.bean;

import java.io.Serializable;

public class CategoryLevel2 implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
