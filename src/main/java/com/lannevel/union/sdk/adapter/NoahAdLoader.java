/*
 * Sends noah splash requests. A failure moves to the loader's next sdk while entries remain, and
 * otherwise reaches the caller's splash listener.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdLoader;

import adnetwork.PlainAdNetwork;

/**
 * The noah network adapter.
 */
public final class NoahAdLoader {

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String currentSdk, long timeout, boolean preload) {
        PlainAdNetwork.load("noah", "splash", slot.getUnitId(), AdRequest.splash("noah", slot, listener, loader, currentSdk));
    }
}
