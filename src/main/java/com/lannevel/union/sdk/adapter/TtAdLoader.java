/*
 * Sends tt requests for reward, splash, interaction, native interaction and draw ads, and follows
 * downloads to their install. handleDownloadFinished registers a finished download by package
 * name. The receiver that init registers reports the install when Android announces that package,
 * then drops the entry, so one download yields at most one install report. Reward requests carry
 * no loader; the others fall back down the loader's list.
 */
package com.lannevel.union.sdk.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.RewardVideoAdConfig;
import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

import adnetwork.PlainAdNetwork;

/**
 * The tt network adapter. It also follows a finished download to its install: the ad info waits
 * under its package name until the package is added.
 */
public final class TtAdLoader {
    /**
     * Maps a package name to the ad whose download finished. handleDownloadFinished adds entries,
     * and only a matching install removes them.
     */
    private static final Map<String, AdInfo> downloadedAds = new HashMap<>();

    public static void init(Context context) {
        // PACKAGE_ADDED intents carry a package: data URI, so the filter needs the package scheme
        // to match them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The scheme-specific part of the package URI is the package name. Removing the
                // entry means a later reinstall of the same package reports nothing unless another
                // download registers it again.
                AdInfo adInfo = downloadedAds.remove(intent.getData().getSchemeSpecificPart());
                if (adInfo != null) {
                    AdInfo.reportInstall(adInfo);
                }
            }
        }, filter);
    }

    public static void handleDownloadFinished(String packageName, AdInfo adInfo) {
        // A second download of the same package replaces the earlier ad info, so the install is
        // credited to the latest ad.
        downloadedAds.put(packageName, adInfo);
    }

    public static void loadRewardVideoAd(UnionAdSlot slot, RewardVideoAdConfig holder) {
        TTAdNative.loadAd("reward", slot.getUnitId(), AdRequest.reward("tt", slot, holder.listener, null, null));
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader,
                                    String currentSdk, long timeout, boolean preload) {
        TTAdNative.loadAd("splash", slot.getUnitId(), AdRequest.splash("tt", slot, listener, loader, currentSdk));
    }

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                         AdLoader loader, String currentSdk, boolean preload) {
        TTAdNative.loadAd("interaction", slot.getUnitId(), AdRequest.interaction("tt", slot, listener, loader, currentSdk));
    }

    public static void loadNativeInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener,
                                               AdLoader loader, String currentSdk, boolean preload) {
        // Native interaction shares the interaction listener and the tt source; only the request
        // type string differs.
        TTAdNative.loadAd("native_interaction", slot.getUnitId(), AdRequest.interaction("tt", slot, listener, loader, currentSdk));
    }

    /** Slot type 1 asks for the express draw ad, any other type for the native one. */
    public static void loadDrawAd(final UnionAdSlot slot, final AdLoader loader, final String currentSdk) {
        // This is null until AdUnionTool.init has run.
        Context context = AdUnionTool.getAdTool().getContext();
        // The preload waterfall sets the slot type just before this call, from the adx manager.
        // For example, type 1 takes the express branch, while type 0 or 2 takes the native one.
        if (slot.getSlotType() == 1) {
            TTAdNative.loadExpressDrawFeedAd(context, slot.getUnitId(), new PlainAdNetwork.Listener<TTNativeExpressAd>() {
                @Override
                public void onLoad(TTNativeExpressAd ad) {
                    loader.onAdLoaded(new DrawVideoAdImpl(ad, AdRequest.adInfo("tt", slot, ad), slot));
                }

                @Override
                public void onError(int code, String message) {
                    AdRequest.drawFailed("tt", loader, currentSdk, code, message);
                }
            });
        } else {
            TTAdNative.loadDrawFeedAd(context, slot.getUnitId(), new PlainAdNetwork.Listener<TTDrawFeedAd>() {
                @Override
                public void onLoad(TTDrawFeedAd ad) {
                    loader.onAdLoaded(new DrawVideoAdImpl(ad, AdRequest.adInfo("tt", slot, ad), slot));
                }

                @Override
                public void onError(int code, String message) {
                    AdRequest.drawFailed("tt", loader, currentSdk, code, message);
                }
            });
        }
    }
}
