/*
 * Runs a fallback chain for rewarded video over a list of backup sdk keys. The list comes from the
 * ad manager at construction, and onConfigLoaded can replace it. Each loadNextSdk or loadBackupSdk
 * call takes the head key off the list and posts a request for it to the main thread. dispatchLoad
 * fills the shared slot for the chosen network, then hands it to that network's adapter together
 * with the shared RewardVideoAdConfig holder or its listener. The hw, pdd and adx paths also
 * receive this loader, and onAdLoaded forwards a loaded ad to the holder's listener.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.RewardVideoAdConfig;
import com.lannevel.union.sdk.adapter.AdxAdLoader;
import com.lannevel.union.sdk.adapter.GdtAdLoader;
import com.lannevel.union.sdk.adapter.HwAdLoader;
import com.lannevel.union.sdk.adapter.KsAdLoader;
import com.lannevel.union.sdk.adapter.OpAdLoader;
import com.lannevel.union.sdk.adapter.PddAdLoader;
import com.lannevel.union.sdk.adapter.SspAdLoader;
import com.lannevel.union.sdk.adapter.TtAdLoader;

import java.util.List;

public final class RewardVideoLoader implements AdLoader {

    /**
     * Shared with the adapters. dispatchLoad records the current sdk on it and clears its loading
     * flag before every request.
     */
    RewardVideoAdConfig holder;
    UnionAdSlot slot;
    UnionRewardVideoAd rewardAd;
    /**
     * Consumed from the head, one key per attempt, so its size is the number of attempts left. It
     * is edited in place.
     */
    private List<String> sdkList;
    private int tryCount = 0;
    /**
     * Bound to the main looper, so every adapter call runs on the main thread whichever thread
     * asked for the load.
     */
    private Handler handler;

    public RewardVideoLoader(UnionAdSlot slot, RewardVideoAdConfig holder, String adType) {
        this.holder = holder;
        this.slot = slot;
        this.sdkList = AdTool.getAdTool().getAdxManager().getBackupSdkList(adType);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The holder is updated at once, but the choice of network happens later inside the posted
     * Runnable, which reads the slot when it runs.
     */
    private void dispatchLoad(final String sdk, final String currentSdk) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        holder.currentSdk = currentSdk;
        holder.loading = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("__sdk__gdt".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "rw"));
                    slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "gdt"));
                    GdtAdLoader.loadRewardVideoAd(slot, holder);
                } else if ("__sdk__ks".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "rw"));
                    KsAdLoader.loadRewardVideoAd(slot, holder);
                } else if ("__sdk__op".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "op", "rw"));
                    OpAdLoader.loadRewardVideoAd(slot, holder);
                } else if ("__sdk__hw".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("hw"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "hw", "rw"));
                    // hw and pdd take the holder's listener plus this loader instead of the holder
                    // itself.
                    HwAdLoader.loadRewardVideoAd(slot, holder.listener, RewardVideoLoader.this, currentSdk, false);
                } else if ("__sdk__ssp".equals(sdk)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "rw"));
                    SspAdLoader.loadRewardVideoAd(slot, holder);
                } else if ("__sdk__pdd".equals(sdk)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "pdd", "rw"));
                    PddAdLoader.loadRewardVideoAd(slot, holder.listener, RewardVideoLoader.this, currentSdk, false);
                } else if ("priority_ad".equalsIgnoreCase(sdk)) {
                    if (rewardAd != null) {
                        holder.listener.onLoad(rewardAd);
                    } else {
                        AdxAdLoader.loadRewardVideoAd(slot, "adx", holder.listener, RewardVideoLoader.this, false);
                    }
                } else {// __sdk__tt 及未匹配的 sdk 都请求 tt
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "rw"));
                    TtAdLoader.loadRewardVideoAd(slot, holder);
                }
            }
        });
    }

    @Override
    public boolean handleError(int code, String message) {
        // Only when nothing is left to try, or the loader has no slot or listener, is the error
        // passed to the listener; true is returned then. False means the listener was not told.
        if (slot == null || holder.listener == null || sdkList == null || sdkList.size() == 0) {
            if (holder.listener != null) {
                holder.listener.onError(code, message);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAdLoaded(Object object) {
        // The object must be a UnionRewardVideoAd, or the cast throws ClassCastException.
        if (holder != null && holder.listener != null) {
            holder.listener.onLoad((UnionRewardVideoAd) object);
        }
    }

    @Override
    public boolean isExhausted() {
        // Uses the same test as handleError, so the two always agree on when the chain is over.
        if (slot == null || holder.listener == null || sdkList == null || sdkList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void loadFromSdk(String sdk, String currentSdk) {

    }

    @Override
    public void loadNextSdk(String currentSdk) {
        if (slot == null || holder.listener == null || sdkList == null || sdkList.size() == 0) {
            return;
        }
        String sdk = sdkList.get(0);
        sdkList.remove(0);
        // 补余 sdk 与当前 sdk 相同时改用列表中的下一个
        if (("__sdk__gdt".equalsIgnoreCase(sdk) && "gdt".equals(currentSdk) && sdkList.size() > 0) || ("__sdk__tt".equalsIgnoreCase(sdk) && "tt".equals(currentSdk) && sdkList.size() > 0)) {
            sdk = sdkList.get(0);
            sdkList.remove(0);
        }
        tryCount++;
        // Each attempt asks the adapter for exactly one ad.
        slot.setAdCount(1);
        dispatchLoad(sdk, currentSdk);
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void loadBackupSdk(String currentSdk) {
        // Works like loadNextSdk but takes the head key even when it names the network that just
        // ran.
        if (slot == null || holder.listener == null || sdkList == null || sdkList.size() == 0) {
            return;
        }
        String sdk = sdkList.get(0);
        sdkList.remove(0);
        tryCount++;
        slot.setAdCount(1);
        dispatchLoad(sdk, currentSdk);
    }

    @Override
    public void onConfigLoaded(List<String> adList, UnionRewardVideoAd rewardVideoAd) {
        // A null list adopts the caller's list itself, so later removals change the caller's list.
        // Otherwise the existing list is refilled in place.
        if (sdkList == null) {
            sdkList = adList;
        } else {
            sdkList.clear();
            sdkList.addAll(adList);
        }
        List<String> notSupport = AdTool.getAdTool().getAdxManager().getNotSupportSdkList();
        if (notSupport != null && notSupport.size() > 0 && sdkList != null && sdkList.size() > 0) {
            // removeAll drops every occurrence of each unsupported key, not just the first one.
            sdkList.removeAll(notSupport);
        }
        // Kept for the "priority_ad" branch of dispatchLoad.
        rewardAd = rewardVideoAd;
    }
}
