/*
 * Serializable, so the whole bean fits into an Intent or Bundle as one extra; its fields start as
 * 0 and null and are stored exactly as given.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;

/** What a push or a jump hands to a page: the kind of target, its url and the event route. */
public class IntentDataBean implements Serializable {
    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
