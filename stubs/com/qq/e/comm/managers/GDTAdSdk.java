// Stand-in for the gdt (Tencent) SDK's request service: it hands each request on to the plain
// network stand-in and answers draw requests with gdt's own ad data: an app ad of that app for a
// unit that serves an app, else a landing ad.
package com.qq.e.comm.managers;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import adnetwork.PlainAdNetwork;

public final class GDTAdSdk {
    public static void loadAd(String kind, String unitId, PlainAdNetwork.Listener<PlainAdNetwork.Ad> listener) {
        PlainAdNetwork.load("gdt", kind, unitId, listener);
    }

    public static void loadDrawAd(String unitId, PlainAdNetwork.Listener<NativeUnifiedADData> listener) {
        PlainAdNetwork.load("gdt", "draw", unitId, (id, title) -> new NativeUnifiedADData(id, title, PlainAdNetwork.app(unitId)), listener);
    }
}
