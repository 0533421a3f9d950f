// Stand-in for the AppsFlyer attribution service: every install is organic.
package com.appsflyer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static boolean launched;
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void startTracking(Context context) {
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", !launched);
        launched = true;
        // Calls back at once with fixed data, unlike AppsFlyer, which delivers conversion data
        // asynchronously.
        listener.onConversionDataSuccess(data);
    }
}
