package com.lannevel.union.sdk;

import com.lannevel.union.sdk.info.AdInfo;

/**
 * A loaded interaction ad. Its ad info tells which network filled it.
 */
public interface UnionInteractionAd {
    AdInfo getAdInfo();

    interface UnionInteractionAdListener {
        void onLoad(UnionInteractionAd interactionAd);

        void onError(int code, String message);
    }
}
