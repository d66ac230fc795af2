// Stand-in for the ks (Kuaishou) SDK's request service: it hands each request on to the plain
// network stand-in and answers draw requests with ks's own draw ad.
package com.kwad.sdk.api;

import android.content.Context;

import adnetwork.PlainAdNetwork;

public final class KsLoadManager {
    public static void loadAd(String kind, String unitId, PlainAdNetwork.Listener<PlainAdNetwork.Ad> listener) {
        PlainAdNetwork.load("ks", kind, unitId, listener);
    }

    public static void loadDrawAd(Context context, String unitId, PlainAdNetwork.Listener<KsDrawAd> listener) {
        PlainAdNetwork.load("ks", "draw", unitId, (id, title) -> new KsDrawAd(context, id, title), listener);
    }
}
