package com.lannevel.union.sdk;

import com.lannevel.union.sdk.info.AdInfo;

/**
 * A loaded reward video ad. Its ad info tells which network filled it.
 */
public interface UnionRewardVideoAd {
    AdInfo getAdInfo();

    interface UnionRewardVideoAdListener {
        void onLoad(UnionRewardVideoAd rewardVideoAd);

        void onError(int code, String message);
    }
}
