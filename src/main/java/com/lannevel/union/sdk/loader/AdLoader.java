package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A fallback loader. Network adapters that are handed one continue down its list when their
 * request fails.
 */
public interface AdLoader {
    void loadNextSdk(String currentSdk);

    void loadBackupSdk(String currentSdk);

    void loadFromSdk(String sdk, String currentSdk);

    boolean handleError(int code, String message);

    boolean isExhausted();

    void onAdLoaded(Object object);

    void onAdShown();

    void onConfigLoaded(List<String> adList, UnionRewardVideoAd rewardVideoAd);
}
