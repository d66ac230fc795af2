/*
 * Preloads draw ads by walking a slot's waterfall one entry at a time, and keeps the first ad any
 * network fills under the slot id. Each failure comes back through AdRequest.drawFailed, which
 * moves the walk on; when the list is empty, it calls handleError, which logs. getDrawAd hands the
 * kept ad over and forgets it.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.AdxAdLoader;
import com.lannevel.union.sdk.adapter.GdtAdLoader;
import com.lannevel.union.sdk.adapter.KsAdLoader;
import com.lannevel.union.sdk.adapter.TtAdLoader;
import com.lannevel.union.sdk.loader.AdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preloads one draw ad a slot through the slot's waterfall and keeps it until the caller takes it.
 */
public final class AdPreloadManager {
    private static final AdPreloadManager INSTANCE = new AdPreloadManager();
    /**
     * Holds one ad per slot id; a later successful preload of the same slot replaces any ad not
     * yet taken.
     */
    private final Map<String, UnionDrawVideoAd> drawAds = new HashMap<>();

    public static AdPreloadManager getInstance() {
        return INSTANCE;
    }

    public void preloadDrawAdWf(UnionAdSlot slot) {
        // An empty waterfall issues no request. The starting sdk is null because loadNextSdk does
        // not read it.
        new DrawWaterfall(slot, AdTool.getAdTool().getAdxManager().getWaterfall(slot.getSlotId())).loadNextSdk(null);
    }

    /** The draw ad kept for the slot, handed over once; null when none is kept. */
    public UnionDrawVideoAd getDrawAd(String slotId) {
        // Removal makes the hand-over one-shot: a second call for the same slot returns null until
        // another preload fills it.
        return drawAds.remove(slotId);
    }

    /**
     * One preload: like the splash loader, each step consumes the head entry and asks its network,
     * which continues with the next entry when it fails.
     */
    private final class DrawWaterfall implements AdLoader {
        private final UnionAdSlot slot;
        private final List<AdSetting.Data.As.Wf.So> sdkList;

        DrawWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> sdkList) {
            this.slot = slot;
            this.sdkList = sdkList;
        }

        @Override
        public void loadNextSdk(String currentSdk) {
            if (isExhausted()) {
                return;
            }
            // Taking the head entry shrinks the list, which is how isExhausted tracks the walk.
            // For example, with [tt, ks], tt is asked first; its failure removes ks, and a ks
            // failure finds the list empty and goes to handleError.
            AdSetting.Data.As.Wf.So so = sdkList.remove(0);
            slot.setAdCount(1);
            // The position becomes a string, so pos 3 gives "3", which is later copied into
            // AdInfo.wfSort.
            slot.setWf_sort("" + so.getPos());
            slot.setWf_switch("1");
            slot.setValid_time(so.getVt());
            slot.setCpm(so.getCpm());
            slot.setUnitId(so.getSi());
            // An id other than tt, ks, gdt or adx sends no request, so nothing calls back and the
            // walk ends at that entry.
            if ("tt".equals(so.getId())) {
                slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "tt"));
                TtAdLoader.loadDrawAd(slot, this, so.getId());
            } else if ("ks".equals(so.getId())) {
                KsAdLoader.loadDrawAd(slot, this, so.getId());
            } else if ("gdt".equals(so.getId())) {
                GdtAdLoader.loadDrawAd(slot, this, so.getId());
            } else if ("adx".equals(so.getId())) {
                AdxAdLoader.loadDrawAd(slot, this, so.getId());
            }
        }

        @Override
        public boolean isExhausted() {
            return sdkList.isEmpty();
        }

        @Override
        public void onAdLoaded(Object object) {
            drawAds.put(slot.getSlotId(), (UnionDrawVideoAd) object);
        }

        @Override
        public boolean handleError(int code, String message) {
            BLogger.d("UAD_LOG", "draw ad preload of " + slot.getSlotId() + " failed: " + code + " " + message);
            return true;
        }

        @Override
        public void loadBackupSdk(String currentSdk) {
        }

        @Override
        public void loadFromSdk(String sdk, String currentSdk) {
        }

        @Override
        public void onAdShown() {
        }

        @Override
        public void onConfigLoaded(List<String> adList, UnionRewardVideoAd rewardVideoAd) {
        }
    }
}
