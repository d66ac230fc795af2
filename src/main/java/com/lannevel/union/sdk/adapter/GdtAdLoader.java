/*
 * Sends gdt requests. Reward requests have no loader, so a failure goes straight to the holder's
 * listener. Splash and interaction requests fall back down the loader's list, and draw ads are
 * wrapped with the slot's scene and handed to the loader.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.RewardVideoAdConfig;
import com.lannevel.union.sdk.loader.AdLoader;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTAdSdk;

import adnetwork.PlainAdNetwork;

/**
 * The gdt network adapter.
 */
public final class GdtAdLoader {

    public static void loadRewardVideoAd(UnionAdSlot slot, RewardVideoAdConfig holder) {
        // Only the holder's listener is read; with a null loader and sdk there is no fallback.
        GDTAdSdk.loadAd("reward", slot.getUnitId(), AdRequest.reward("gdt", slot, holder.listener, null, null));
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String currentSdk, long timeout, boolean preload) {
        GDTAdSdk.loadAd("splash", slot.getUnitId(), AdRequest.splash("gdt", slot, listener, loader, currentSdk));
    }

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                         AdLoader loader, String currentSdk, boolean preload) {
        GDTAdSdk.loadAd("interaction", slot.getUnitId(), AdRequest.interaction("gdt", slot, listener, loader, currentSdk));
    }

    public static void loadDrawAd(final UnionAdSlot slot, final AdLoader loader, final String currentSdk) {
        // Draw failures log under the gdt source and fall back through AdRequest.drawFailed.
        GDTAdSdk.loadDrawAd(slot.getUnitId(), new PlainAdNetwork.Listener<NativeUnifiedADData>() {
            @Override
            public void onLoad(NativeUnifiedADData ad) {
                // The scene goes to the wrapper alongside the slot, as in the ks adapter.
                loader.onAdLoaded(new DrawVideoAdImpl(ad, AdRequest.adInfo("gdt", slot, ad), slot.getScene(), slot));
            }

            @Override
            public void onError(int code, String message) {
                AdRequest.drawFailed("gdt", loader, currentSdk, code, message);
            }
        });
    }
}
