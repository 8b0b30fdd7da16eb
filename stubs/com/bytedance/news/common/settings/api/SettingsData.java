// Stand-in for the settings library: settings as they arrive from its server.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsData {
    public JSONObject appSettings;

    public SettingsData(JSONObject appSettings) {
        this.appSettings = appSettings;
    }
}
