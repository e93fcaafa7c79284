// Stand-in for the vivo push SDK's notification message (no registry serves the SDK).
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {
    private final String title;
    private final Map<String, String> params = new HashMap<>();

    public UPSNotificationMessage(String title) {
        this.title = title;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getTitle() {
        return title;
    }
}
