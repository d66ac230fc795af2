/*
 * Loads a splash ad by working down a waterfall of configured entries, each giving a network id,
 * unit id, position, valid time and cpm. loadNextSdk copies the head entry's values onto the
 * shared slot, removes that entry, and posts a request for its network to the main thread. The
 * adapter gets this loader, the listener and the timeout. loadFromSdk is a separate direct path
 * keyed by "__sdk__" names; it reads the unit id from the ad manager and passes no loader.
 * isExhausted is true once the list is empty, and the error and lifecycle hooks do nothing here.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.GdtAdLoader;
import com.lannevel.union.sdk.adapter.KsAdLoader;
import com.lannevel.union.sdk.adapter.NoahAdLoader;
import com.lannevel.union.sdk.adapter.SmbAdLoader;
import com.lannevel.union.sdk.adapter.SspAdLoader;
import com.lannevel.union.sdk.adapter.TtAdLoader;

import java.util.List;

public final class SplashAdLoader implements AdLoader {

    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * The constructor keeps the caller's list rather than a copy, so each removal by loadNextSdk
     * shows in that list too.
     */
    private List<AdSetting.Data.As.Wf.So> sdkList;
    /**
     * Set true in the constructor and handed to every adapter call.
     */
    boolean preloadEnabled;
    /**
     * Passed to the gdt, tt, noah, ssp and smb splash requests; the ks requests take no timeout.
     */
    long timeout;
    private Handler handler;

    public SplashAdLoader(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> so, UnionSplashAd.UnionSplashAdListener
            listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.sdkList = so;
        this.preloadEnabled = true;
        this.timeout = timeout;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadFromSdk(String sdk, String currentSdk) {
        // With no slot or no listener, this returns without a request or an error callback.
        if (slot == null || listener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId()
                + " 用 " + sdk + " 补余");
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadSplashAd(slot, listener, null, currentSdk, timeout, preloadEnabled);
        } else if ("__sdk__ks".equals(sdk)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadSplashAd(slot, listener, null, currentSdk, preloadEnabled);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtAdLoader.loadSplashAd(slot, listener, null, currentSdk, timeout, preloadEnabled);
        }
    }

    @Override
    public boolean handleError(int code, String message) {
        return false;
    }

    @Override
    public void onAdLoaded(Object object) {

    }

    @Override
    public boolean isExhausted() {
        // Entries still in the list mean more attempts remain; a missing slot or listener also
        // counts as exhausted.
        if (slot == null || listener == null || sdkList == null || sdkList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void loadBackupSdk(String currentSdk) {

    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void loadNextSdk(final String currentSdk) {
        if (slot == null || listener == null) {
            return;
        }
        // An empty or null waterfall returns quietly, and the listener gets no callback from this
        // call.
        if (sdkList == null || sdkList.size() == 0) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： "+sdkList.size());
        // All fields are read from the head entry before it is removed. sdk and unitId are
        // final locals, so the posted Runnable still has them after the removal.
        final String sdk = sdkList.get(0).getId();
        final String unitId = sdkList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + sdk + " 补余" + " unitId=" + unitId);

        slot.setAdCount(1);
        // The entry's position is turned into a string by concatenation with the empty string.
        slot.setWf_sort(""+sdkList.get(0).getPos());
        slot.setWf_switch("1");
        slot.setValid_time(sdkList.get(0).getVt());
        slot.setCpm(sdkList.get(0).getCpm());
        // The head is removed before the post, so a nested loadNextSdk inside the Runnable reads
        // the next entry.
        sdkList.remove(0);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(unitId);
                // An id that matches none of these branches sends no request. Like a failed
                // request, it goes on down the list, and the listener hears the error at its end.
                if ("gdt".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.loadSplashAd(slot, listener, SplashAdLoader.this, currentSdk, timeout, preloadEnabled);
                } else if ("tt".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtAdLoader.loadSplashAd(slot, listener, SplashAdLoader.this, currentSdk, timeout, preloadEnabled);
                } else if ("ks".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadSplashAd(slot, listener, SplashAdLoader.this, currentSdk, preloadEnabled);
                } else if ("noah".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadSplashAd(slot, listener, SplashAdLoader.this, currentSdk, timeout, preloadEnabled);
                } else if ("ssp".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    SspAdLoader.loadSplashAd(slot, listener, SplashAdLoader.this, currentSdk, timeout, preloadEnabled);
                } else if ("smb".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SmbAdLoader.loadSplashAd(slot, listener, SplashAdLoader.this, currentSdk, timeout, preloadEnabled);
                } else if (!isExhausted()) {
                    loadNextSdk(currentSdk);
                } else {
                    listener.onError(-1, "unsupported splash sdk " + sdk);
                }
            }
        });

    }

    @Override
    public void onConfigLoaded(List<String> adList, UnionRewardVideoAd rewardVideoAd) {

    }

}
