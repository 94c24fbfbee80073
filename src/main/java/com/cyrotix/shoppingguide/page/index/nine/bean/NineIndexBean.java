/*
 * Holds the nine index response: a list of top navigation entries and a list of tabs, and either
 * list may be null.
 */
package com.cyrotix.shoppingguide.page.index.nine.bean;

import java.util.List;

public class NineIndexBean {
    private List<NineNavBean> navs;
    private List<NineTabBean> tabs;

    public List<NineNavBean> getNavs() {
        return navs;
    }

    public List<NineTabBean> getTabs() {
        return tabs;
    }
}
