package com.cyrotix.shoppingguide.page.index.category.bean;

import java.io.Serializable;

public class CategoryLevel2 implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
