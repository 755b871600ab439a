package com.daldanix;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {

    private Context context;

    private static volatile AnalyticsTracker instance;

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null)
                    instance = new AnalyticsTracker();
            }
        }
        return instance;
    }

    private AnalyticsTracker() { }

    /**
     * Until this is set, logEvent silently drops every event. The singleton keeps this context
     * for as long as it lives.
     */
    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * The contentType argument is sent as Firebase CONTENT_TYPE. Null strings are passed through to the
     * bundle unchanged.
     */
    public final void logEvent(String eventName, String item_id, String item_name, String contentType) {
        if (context == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item_name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}
