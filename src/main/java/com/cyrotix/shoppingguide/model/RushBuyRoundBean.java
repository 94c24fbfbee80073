/*
 * One ddq/rounds entry read by Gson, which maps JSON keys to field names, so round_show must match
 * its key exactly; current can also be set.
 */
package com.cyrotix.shoppingguide.model;

import java.io.Serializable;

public class RushBuyRoundBean implements Serializable {
    private String id;
    private String round_show;
    private int current;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
