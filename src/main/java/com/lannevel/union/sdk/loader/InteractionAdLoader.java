/*
 * Loads one interstitial ad by sending a single slot to one network adapter, chosen by an sdk key.
 * Before each request it fills the slot's app id and unit id from the shared ad tools. loadNextSdk
 * gives the only fallback: coming from "tt" it tries "__sdk__gdt", and from anything else it tries
 * "__sdk__tt". It also marks the loader as started, so isExhausted reports true from then on. The
 * other AdLoader hooks do nothing here, and handleError always returns false.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.GdtAdLoader;
import com.lannevel.union.sdk.adapter.SspAdLoader;
import com.lannevel.union.sdk.adapter.TtAdLoader;

import java.util.List;

public final class InteractionAdLoader implements AdLoader {
    private UnionAdSlot slot;
    private UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * Set only by loadNextSdk and returned by isExhausted, so the loader counts as exhausted after
     * one fallback has begun, whether or not that request succeeds.
     */
    private boolean started;

    public InteractionAdLoader(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadNextSdk(String from) {
        started = true;
        String sdk;
        if ("tt".equalsIgnoreCase(from)) {
            sdk = "__sdk__gdt";
        } else {
            sdk = "__sdk__tt";
        }
        loadFromSdk(sdk, from);
    }

    @Override
    public void loadFromSdk(String sdk, String currentSdk) {
        // With no slot or no listener, nothing is requested and nobody is told.
        if (slot == null || listener == null) {
            return;
        }
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // Each adapter call here gets null where the rewarded and splash loaders pass
            // themselves.
            GdtAdLoader.loadInteractionAd(slot, listener, null, currentSdk, false);
        } else if ("__sdk__tt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadInteractionAd(slot, listener, null, currentSdk, false);
        } else if ("__sdk__ssp".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspAdLoader.loadInteractionAd(slot, listener, null, currentSdk, false);
        } else {
            // Any other key, null included, goes to tt. The slot type read from the ad manager
            // picks the path: type 1 uses the plain interstitial request, and any other value uses
            // the native interstitial request.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "tt"));
            if (slot.getSlotType() == 1) {
                TtAdLoader.loadInteractionAd(slot, listener, null, currentSdk, false);
            } else {
                TtAdLoader.loadNativeInteractionAd(slot, listener, null, currentSdk, false);
            }
        }
    }

    @Override
    public boolean handleError(final int code, String message) {
        return false;
    }

    @Override
    public void onAdLoaded(Object object) {

    }

    @Override
    public boolean isExhausted() {
        return started;
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void loadBackupSdk(String currentSdk) {

    }

    @Override
    public void onConfigLoaded(List<String> adList, UnionRewardVideoAd rewardVideoAd) {

    }
}
