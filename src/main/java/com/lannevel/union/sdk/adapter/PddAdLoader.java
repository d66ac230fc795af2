/*
 * Sends pdd reward requests with the loader, so a failure that the loader's handleError does not
 * take falls back to the next sdk.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoader;

import adnetwork.PlainAdNetwork;

/**
 * The pdd network adapter.
 */
public final class PddAdLoader {

    public static void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                                         AdLoader loader, String currentSdk, boolean preload) {
        PlainAdNetwork.load("pdd", "reward", slot.getUnitId(), AdRequest.reward("pdd", slot, listener, loader, currentSdk));
    }
}
