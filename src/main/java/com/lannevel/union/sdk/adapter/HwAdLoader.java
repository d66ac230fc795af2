/*
 * Sends hw reward requests with the loader and current sdk, so a failure the loader does not take
 * in handleError moves on to the next sdk.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoader;

import adnetwork.PlainAdNetwork;

/**
 * The hw network adapter.
 */
public final class HwAdLoader {

    public static void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                                         AdLoader loader, String currentSdk, boolean preload) {
        PlainAdNetwork.load("hw", "reward", slot.getUnitId(), AdRequest.reward("hw", slot, listener, loader, currentSdk));
    }
}
