// Stand-in for the tt (Pangle) SDK's express draw ad: it renders its own view. render() -> render
// success with that view; attached -> shown and video started (ended after the video's length),
// detached -> paused, attached again -> resumed; clicked -> clicked, and a download ad then
// downloads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;

import adnetwork.PlainAdNetwork;

public class TTNativeExpressAd extends PlainAdNetwork.Ad {
    private final int interactionType;
    private final View expressView;
    private boolean canInterruptVideoPlay;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        /**
         * Never called in this stub.
         */
        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public TTNativeExpressAd(Context context, String id, String title, String[] app) {
        super(id, title, app);
        this.interactionType = app == null ? TTAdNative.INTERACTION_LANDING : TTAdNative.INTERACTION_DOWNLOAD;
        expressView = new FrameLayout(context);
        expressView.setBackgroundColor(Color.DKGRAY);
    }

    public View getExpressAdView() {
        return expressView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void render() {
        watch(expressView, () -> {
            interactionListener.onAdShow(expressView, interactionType);
            videoAdListener.onVideoAdStartPlay();
        }, () -> {
            if (canInterruptVideoPlay) {
                videoAdListener.onVideoAdPaused();
            }
        }, () -> {
            if (canInterruptVideoPlay) {
                videoAdListener.onVideoAdContinuePlay();
            }
        }, () -> videoAdListener.onVideoAdComplete());
        onClick(Collections.singletonList(expressView), v -> {
            interactionListener.onAdClicked(v, interactionType);
            if (interactionType == 4) {
                TTAdNative.download(downloadListener, getAppName());
            }
        });
        // Success is reported at once, before render() returns, with the view's current pixel size
        // (0 by 0 until laid out), while the Pangle SDK renders asynchronously.
        interactionListener.onRenderSuccess(expressView, expressView.getWidth(), expressView.getHeight());
    }
}
