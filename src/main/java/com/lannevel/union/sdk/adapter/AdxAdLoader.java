/*
 * Sends adx requests through the adx manager. Reward ads answer through the shared reward listener
 * with fallback, and draw ads are wrapped and handed to the loader.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.loader.AdLoader;

import adnetwork.PlainAdNetwork;

/**
 * The adx adapter: the maker's own ad exchange. The reward unit id is the slot's "rw" unit of the
 * given sdk.
 */
public final class AdxAdLoader {

    public static void loadRewardVideoAd(UnionAdSlot slot, String sdk, UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                                         AdLoader loader, boolean preload) {
        String unitId = AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), sdk, "rw");
        // Passing the loader and sdk lets a failure go through loader.handleError and, if the
        // loader does not take it, on to the next sdk.
        AdTool.getAdTool().getAdxManager().loadAd("reward", unitId, AdRequest.reward("adx", slot, listener, loader, sdk));
    }

    public static void loadDrawAd(final UnionAdSlot slot, final AdLoader loader, final String currentSdk) {
        // The unit id here is the one the waterfall step set on the slot, not the rw lookup used
        // for reward.
        AdTool.getAdTool().getAdxManager().loadDrawVideoAd(slot.getUnitId(), new PlainAdNetwork.Listener<LiquidDrawVideoAd>() {
            @Override
            public void onLoad(LiquidDrawVideoAd ad) {
                // Unlike gdt and ks, no scene is passed to the draw ad wrapper.
                loader.onAdLoaded(new DrawVideoAdImpl(ad, AdRequest.adInfo("adx", slot, ad), slot));
            }

            @Override
            public void onError(int code, String message) {
                AdRequest.drawFailed("adx", loader, currentSdk, code, message);
            }
        });
    }
}
