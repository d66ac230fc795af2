/*
 * Sends smb splash requests. Failures fall back down the loader's list, and only a failure with no
 * entries left reaches the caller's listener.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdLoader;

import adnetwork.PlainAdNetwork;

/**
 * The smb network adapter.
 */
public final class SmbAdLoader {

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String currentSdk, long timeout, boolean preload) {
        PlainAdNetwork.load("smb", "splash", slot.getUnitId(), AdRequest.splash("smb", slot, listener, loader, currentSdk));
    }
}
