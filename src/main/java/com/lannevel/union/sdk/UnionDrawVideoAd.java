/*
 * A loaded draw video ad as the caller sees it: the adapters build one for each filled request and
 * hand it to their loader, and the preload manager keeps it per slot until the caller takes it.
 * Its listeners report interaction, rendering and playback, and its ad info carries what the
 * reports send.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.info.AdInfo;

/**
 * A draw video ad: it builds its view in setInteractionListener, then shows and reports itself.
 */
public interface UnionDrawVideoAd {
    void destroy();

    /**
     * This is the AdInfo that the AdInfo report methods take; a null one makes them send nothing.
     */
    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    /** Taps on a download ad's title: the confirm dialog's answer. */
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }
}
