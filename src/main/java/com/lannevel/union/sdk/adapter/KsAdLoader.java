/*
 * Sends ks requests. Reward goes without a loader, so a failure reaches the holder's listener
 * directly. Splash falls back down the loader's list, and draw requests carry a context and the
 * slot's scene.
 */
package com.lannevel.union.sdk.adapter;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.RewardVideoAdConfig;
import com.lannevel.union.sdk.loader.AdLoader;

import adnetwork.PlainAdNetwork;

/**
 * The ks network adapter.
 */
public final class KsAdLoader {

    public static void loadRewardVideoAd(UnionAdSlot slot, RewardVideoAdConfig holder) {
        // With a null loader and sdk, a failure goes straight to holder.listener.
        KsLoadManager.loadAd("reward", slot.getUnitId(), AdRequest.reward("ks", slot, holder.listener, null, null));
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String currentSdk, boolean preload) {
        KsLoadManager.loadAd("splash", slot.getUnitId(), AdRequest.splash("ks", slot, listener, loader, currentSdk));
    }

    public static void loadDrawAd(final UnionAdSlot slot, final AdLoader loader, final String currentSdk) {
        // The context is the application context stored by AdUnionTool.init, so init must have run
        // before a ks draw request.
        KsLoadManager.loadDrawAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new PlainAdNetwork.Listener<KsDrawAd>() {
            @Override
            public void onLoad(KsDrawAd ad) {
                // The ad is wrapped with the scene, as for gdt, and the result goes to the loader
                // rather than to a listener.
                loader.onAdLoaded(new DrawVideoAdImpl(ad, AdRequest.adInfo("ks", slot, ad), slot.getScene(), slot));
            }

            @Override
            public void onError(int code, String message) {
                AdRequest.drawFailed("ks", loader, currentSdk, code, message);
            }
        });
    }
}
