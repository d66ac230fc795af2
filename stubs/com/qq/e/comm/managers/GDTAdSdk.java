// Stand-in for the gdt (Tencent) SDK's request service: it hands each request on to the plain
// network stand-in and answers draw requests with gdt's own ad data. App ads are made only by a
// caller that builds them itself.
package com.qq.e.comm.managers;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import adnetwork.PlainAdNetwork;

public final class GDTAdSdk {
    public static void loadAd(String kind, String unitId, PlainAdNetwork.Listener<PlainAdNetwork.Ad> listener) {
        PlainAdNetwork.load("gdt", kind, unitId, listener);
    }

    public static void loadDrawAd(String unitId, PlainAdNetwork.Listener<NativeUnifiedADData> listener) {
        PlainAdNetwork.load("gdt", "draw", unitId, (id, title) -> new NativeUnifiedADData(id, title, false), listener);
    }
}
