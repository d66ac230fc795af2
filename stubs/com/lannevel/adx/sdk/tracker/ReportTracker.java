// Stand-in for the adx SDK's report tracker. The report server can't be had, so each event is
// logged through BLogger under the tag "UAD_REPORT".
package com.lannevel.adx.sdk.tracker;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.Map;

public final class ReportTracker {
    public static final String TAG = "UAD_REPORT";

    public static void track(String event, Map<String, String> fields) {
        BLogger.d(TAG, event + " " + fields);
    }
}
