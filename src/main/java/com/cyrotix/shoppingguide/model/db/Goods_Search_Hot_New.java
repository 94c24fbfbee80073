/*
 * One search/hot entry read by Gson: a name with a setter and an assign int with only a getter.
 */
package com.cyrotix.shoppingguide.model.db;

import java.io.Serializable;

public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAssign() {
        return assign;
    }
}
