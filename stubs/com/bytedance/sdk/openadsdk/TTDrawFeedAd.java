// Stand-in for the tt (Pangle) SDK's native draw ad. Its callbacks come from its views: the
// registered container attached -> shown and video started (ended after the video's length),
// detached -> paused, attached again -> resumed; a registered view clicked -> clicked, and a
// download ad then downloads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import adnetwork.PlainAdNetwork;

public class TTDrawFeedAd extends PlainAdNetwork.Ad implements TTFeedAd {
    private final Context context;
    private final int interactionType;
    private View adView;
    private boolean canInterruptVideoPlay;
    private VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    public TTDrawFeedAd(Context context, String id, String title, String[] app) {
        super(id, title, app);
        this.context = context;
        this.interactionType = app == null ? TTAdNative.INTERACTION_LANDING : TTAdNative.INTERACTION_DOWNLOAD;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
            adView.setBackgroundColor(Color.DKGRAY);
        }
        return adView;
    }

    /**
     * Always null in this stub, while the Pangle SDK gives the ad's video cover image.
     */
    public TTImage getVideoCoverImage() {
        return null;
    }

    public TTImage getIcon() {
        return null;
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getDescription() {
        return getTitle();
    }

    public String getButtonText() {
        return interactionType == 4 ? "立即下载" : "查看详情";
    }

    public double getVideoDuration() {
        return getDurationMillis() / 1000.0;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final TTNativeAd.AdInteractionListener listener) {
        watch(container, () -> {
            listener.onAdShow(this);
            if (videoAdListener != null) {
                videoAdListener.onVideoAdStartPlay(this);
            }
        }, () -> {
            if (videoAdListener != null && canInterruptVideoPlay) {
                videoAdListener.onVideoAdPaused(this);
            }
        }, () -> {
            if (videoAdListener != null && canInterruptVideoPlay) {
                videoAdListener.onVideoAdContinuePlay(this);
            }
        }, () -> {
            if (videoAdListener != null) {
                videoAdListener.onVideoAdComplete(this);
            }
        });
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        // Clicks on views from either list report onAdCreativeClick here, whereas the Pangle SDK
        // reports clicks on clickViews through onAdClicked; a download ad's download then finishes
        // at once.
        onClick(views, v -> {
            listener.onAdCreativeClick(v, this);
            if (interactionType == 4) {
                TTAdNative.download(downloadListener, getAppName());
            }
        });
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }
}
