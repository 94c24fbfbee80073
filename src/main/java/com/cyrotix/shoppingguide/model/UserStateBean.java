package com.cyrotix.shoppingguide.model;

public class UserStateBean {
    private int signed;
    private int unread;

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
