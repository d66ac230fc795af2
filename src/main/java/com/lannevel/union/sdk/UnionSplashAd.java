package com.lannevel.union.sdk;

import com.lannevel.union.sdk.info.AdInfo;

/**
 * A loaded splash ad. Its ad info tells which network filled it.
 */
public interface UnionSplashAd {
    AdInfo getAdInfo();

    interface UnionSplashAdListener {
        void onLoad(UnionSplashAd splashAd);

        void onError(int code, String message);
    }
}
