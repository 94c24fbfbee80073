/*
 * Read-only signed and unread counts from the user/state answer, filled by Gson.
 */
package com.cyrotix.shoppingguide.model;

public class UserStateBean {
    private int signed;
    private int unread;

    public int getSigned() {
        return signed;
    }

    public int getUnread() {
        return unread;
    }
}
