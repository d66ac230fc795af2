/*
 * Turns a network's answer into the union SDK's terms. adInfo copies what the network knows of the
 * ad, together with the waterfall fields the loader wrote onto the slot. reward, splash and
 * interaction wrap the caller's listener in a network listener that hands a filled ad over as a
 * UnionAdImpl. The reward path asks the loader first through handleError; splash, interaction and
 * draw ask continued first.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionAdImpl;
import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.loader.AdLoader;

import adnetwork.PlainAdNetwork;

/**
 * What the network adapters share: the ad info of a filled ad, and the answers to a request. A
 * failed request continues down the loader's list; with no loader, or none left, the listener
 * hears the error.
 */
final class AdRequest {

    /**
     * The slot is read when the ad arrives, so cpm, waterfall position and valid time are those
     * the slot holds at that moment; proType and iconUrl stay at their defaults.
     */
    static AdInfo adInfo(String source, UnionAdSlot slot, PlainAdNetwork.Ad ad) {
        AdInfo adInfo = new AdInfo();
        adInfo.source = source;
        adInfo.slotId = slot.getSlotId();
        adInfo.adId = ad.getId();
        adInfo.title = ad.getTitle();
        // Set for a download or app ad: the dialog names the app, and its install is followed.
        adInfo.appName = ad.getAppName();
        adInfo.packageName = ad.getPackageName();
        adInfo.videoDuration = ad.getDurationMillis();
        adInfo.cpm = slot.getCpm();
        adInfo.wfSort = slot.getWf_sort();
        adInfo.cacheDuration = slot.getValid_time();
        return adInfo;
    }

    /** Continues down a non-reward loader's list; false when there is no loader or it is exhausted. */
    static boolean continued(AdLoader loader, String currentSdk) {
        // An exhausted loader returns false without making a request, which leaves the caller to
        // report the error; a loader with entries left is asked for the next one, and the failure
        // stops here.
        if (loader != null && !loader.isExhausted()) {
            loader.loadNextSdk(currentSdk);
            return true;
        }
        return false;
    }

    /**
     * Draw ads have no caller listener, so the final failure goes to the loader's handleError;
     * earlier failures only log and move the loader on.
     */
    static void drawFailed(String source, AdLoader loader, String currentSdk, int code, String message) {
        BLogger.d("UAD_LOG", source + " draw ad failed: " + code + " " + message);
        if (!continued(loader, currentSdk)) {
            loader.handleError(code, message);
        }
    }

    static PlainAdNetwork.Listener<PlainAdNetwork.Ad> reward(final String source, final UnionAdSlot slot,
                                                             final UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                                                             final AdLoader loader, final String currentSdk) {
        return new PlainAdNetwork.Listener<PlainAdNetwork.Ad>() {
            @Override
            public void onLoad(PlainAdNetwork.Ad ad) {
                listener.onLoad(new UnionAdImpl(adInfo(source, slot, ad)));
            }

            @Override
            public void onError(int code, String message) {
                // The reward loader tells the listener itself once its list is empty.
                if (loader == null) {
                    listener.onError(code, message);
                } else if (!loader.handleError(code, message)) {
                    loader.loadNextSdk(currentSdk);
                }
            }
        };
    }

    static PlainAdNetwork.Listener<PlainAdNetwork.Ad> splash(final String source, final UnionAdSlot slot,
                                                             final UnionSplashAd.UnionSplashAdListener listener,
                                                             final AdLoader loader, final String currentSdk) {
        return new PlainAdNetwork.Listener<PlainAdNetwork.Ad>() {
            @Override
            public void onLoad(PlainAdNetwork.Ad ad) {
                listener.onLoad(new UnionAdImpl(adInfo(source, slot, ad)));
            }

            @Override
            public void onError(int code, String message) {
                // Splash falls back as long as the loader has entries; only the last failure, or a
                // request made without a loader, reaches the caller's listener.
                if (!continued(loader, currentSdk)) {
                    listener.onError(code, message);
                }
            }
        };
    }

    static PlainAdNetwork.Listener<PlainAdNetwork.Ad> interaction(final String source, final UnionAdSlot slot,
                                                                  final UnionInteractionAd.UnionInteractionAdListener listener,
                                                                  final AdLoader loader, final String currentSdk) {
        return new PlainAdNetwork.Listener<PlainAdNetwork.Ad>() {
            @Override
            public void onLoad(PlainAdNetwork.Ad ad) {
                listener.onLoad(new UnionAdImpl(adInfo(source, slot, ad)));
            }

            @Override
            public void onError(int code, String message) {
                if (!continued(loader, currentSdk)) {
                    listener.onError(code, message);
                }
            }
        };
    }
}
