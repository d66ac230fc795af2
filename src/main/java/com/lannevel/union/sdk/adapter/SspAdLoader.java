/*
 * Sends ssp requests through the plain network with the type strings reward, splash and
 * interaction. Reward has no loader and fails straight to the holder's listener. Splash and
 * interaction fall back down the loader's list until it is exhausted, then tell the caller.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.RewardVideoAdConfig;
import com.lannevel.union.sdk.loader.AdLoader;

import adnetwork.PlainAdNetwork;

/**
 * The ssp network adapter.
 */
public final class SspAdLoader {

    public static void loadRewardVideoAd(UnionAdSlot slot, RewardVideoAdConfig holder) {
        // A null loader and sdk mean ssp reward failures get no fallback.
        PlainAdNetwork.load("ssp", "reward", slot.getUnitId(), AdRequest.reward("ssp", slot, holder.listener, null, null));
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String currentSdk, long timeout, boolean preload) {
        PlainAdNetwork.load("ssp", "splash", slot.getUnitId(), AdRequest.splash("ssp", slot, listener, loader, currentSdk));
    }

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                         AdLoader loader, String currentSdk, boolean preload) {
        PlainAdNetwork.load("ssp", "interaction", slot.getUnitId(), AdRequest.interaction("ssp", slot, listener, loader, currentSdk));
    }
}
