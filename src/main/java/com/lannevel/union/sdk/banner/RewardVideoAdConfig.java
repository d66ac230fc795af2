package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * What a reward video request shares with its loader: the sdk it falls back from, whether it is
 * loading, and the caller's listener.
 */
public class RewardVideoAdConfig {
    public String currentSdk;
    public boolean loading;
    public UnionRewardVideoAd.UnionRewardVideoAdListener listener;
}
