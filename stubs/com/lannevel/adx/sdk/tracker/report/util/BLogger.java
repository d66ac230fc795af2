// Stand-in for the adx SDK's logger: it writes to android.util.Log.
package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

public final class BLogger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
