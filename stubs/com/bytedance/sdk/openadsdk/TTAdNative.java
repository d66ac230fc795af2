// Stand-in for the tt (Pangle) SDK's request service: it hands each request on to the plain
// network stand-in and answers with tt's own ad types. Download ads (interaction type 4) are made
// only by a caller that builds them itself.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adnetwork.PlainAdNetwork;

public final class TTAdNative {
    public static final int INTERACTION_LANDING = 3;

    public static void loadAd(String kind, String unitId, PlainAdNetwork.Listener<PlainAdNetwork.Ad> listener) {
        PlainAdNetwork.load("tt", kind, unitId, listener);
    }

    public static void loadDrawFeedAd(Context context, String unitId, PlainAdNetwork.Listener<TTDrawFeedAd> listener) {
        PlainAdNetwork.load("tt", "draw", unitId, (id, title) -> new TTDrawFeedAd(context, id, title, INTERACTION_LANDING), listener);
    }

    public static void loadExpressDrawFeedAd(Context context, String unitId, PlainAdNetwork.Listener<TTNativeExpressAd> listener) {
        PlainAdNetwork.load("tt", "express_draw", unitId, (id, title) -> new TTNativeExpressAd(context, id, title, INTERACTION_LANDING), listener);
    }

    /** A download ad, once clicked, downloads at once: active, then finished. */
    static void download(TTAppDownloadListener listener, String title) {
        if (listener != null) {
            listener.onDownloadActive(100, 0, title + ".apk", title);
            listener.onDownloadFinished(100, title + ".apk", title);
        }
    }
}
