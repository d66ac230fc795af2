/*
 * Sends op reward requests without a loader, so a failure goes directly to the holder's listener
 * with no fallback.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.RewardVideoAdConfig;

import adnetwork.PlainAdNetwork;

/**
 * The op network adapter.
 */
public final class OpAdLoader {

    public static void loadRewardVideoAd(UnionAdSlot slot, RewardVideoAdConfig holder) {
        PlainAdNetwork.load("op", "reward", slot.getUnitId(), AdRequest.reward("op", slot, holder.listener, null, null));
    }
}
