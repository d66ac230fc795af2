package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.info.AdInfo;

/**
 * A reward video, splash or interaction ad that a network filled, known by its ad info.
 */
public final class UnionAdImpl implements UnionRewardVideoAd, UnionSplashAd, UnionInteractionAd {
    private final AdInfo adInfo;

    public UnionAdImpl(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
