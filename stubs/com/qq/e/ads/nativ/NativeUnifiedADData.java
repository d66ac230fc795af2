// Stand-in for the gdt (Tencent) SDK's native ad data, a video ad (pattern type 2). Its callbacks
// come from its views: the bound container attached -> exposed and, unless the auto-play policy
// says never, video started (completed after the video's length); detached -> paused, attached
// again -> resumed. A click on a bound view -> clicked; an app ad then downloads (status 4 at 50 %,
// then 8, ready to install).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import adnetwork.PlainAdNetwork;

public class NativeUnifiedADData extends PlainAdNetwork.Ad {
    public static final int PATTERN_VIDEO = 2;
    private int appStatus;
    private int progress;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private boolean autoPlay;

    public NativeUnifiedADData(String id, String title, String[] app) {
        super(id, title, app);
    }

    public boolean isAppAd() {
        return getPackageName() != null;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return isAppAd() ? new NativeUnifiedADAppMiitInfo(getAppName()) : null;
    }

    public String getIconUrl() {
        return null;
    }

    public int getAdPatternType() {
        return PATTERN_VIDEO;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> creativeViews) {
        watch(container, () -> {
            eventListener.onADExposed();
            if (autoPlay) {
                mediaListener.onVideoStart();
            }
        }, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoResume();
            }
        }, () -> {
            if (autoPlay) {
                mediaListener.onVideoCompleted();
            }
        });
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        onClick(views, v -> {
            eventListener.onADClicked();
            if (isAppAd()) {
                changeStatus(4, 50);
                changeStatus(8, 100);
            }
        });
    }

    private void changeStatus(int status, int progress) {
        this.appStatus = status;
        this.progress = progress;
        eventListener.onADStatusChanged();
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaListener = listener;
        this.autoPlay = option.getAutoPlayPolicy() != VideoOption.AUTO_PLAY_NEVER;
        listener.onVideoLoaded((int) getDurationMillis());
    }

    public void resume() {
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }
}
