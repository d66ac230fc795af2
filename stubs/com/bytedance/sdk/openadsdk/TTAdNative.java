// Stand-in for the tt (Pangle) SDK's request service: it hands each request on to the plain
// network stand-in and answers with tt's own ad types. A draw ad of a unit that serves an app is a
// download ad (interaction type 4) of that app, any other a landing ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adnetwork.PlainAdNetwork;

public final class TTAdNative {
    public static final int INTERACTION_LANDING = 3;
    public static final int INTERACTION_DOWNLOAD = 4;

    public static void loadAd(String kind, String unitId, PlainAdNetwork.Listener<PlainAdNetwork.Ad> listener) {
        PlainAdNetwork.load("tt", kind, unitId, listener);
    }

    public static void loadDrawFeedAd(Context context, String unitId, PlainAdNetwork.Listener<TTDrawFeedAd> listener) {
        PlainAdNetwork.load("tt", "draw", unitId, (id, title) -> new TTDrawFeedAd(context, id, title, PlainAdNetwork.app(unitId)), listener);
    }

    public static void loadExpressDrawFeedAd(Context context, String unitId, PlainAdNetwork.Listener<TTNativeExpressAd> listener) {
        PlainAdNetwork.load("tt", "express_draw", unitId, (id, title) -> new TTNativeExpressAd(context, id, title, PlainAdNetwork.app(unitId)), listener);
    }

    /** A download ad, once clicked, downloads at once: active, then finished. */
    static void download(TTAppDownloadListener listener, String appName) {
        if (listener != null) {
            listener.onDownloadActive(100, 0, appName + ".apk", appName);
            listener.onDownloadFinished(100, appName + ".apk", appName);
        }
    }
}
