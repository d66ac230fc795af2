// Stand-in for the ks (Kuaishou) SDK's draw ad: it builds its own view. Attached -> shown and video
// started (ended after the video's length), detached -> paused, attached again -> resumed;
// clicked -> clicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;

import adnetwork.PlainAdNetwork;

public class KsDrawAd extends PlainAdNetwork.Ad {
    private final Context context;
    private View drawView;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public KsDrawAd(Context context, String id, String title) {
        super(id, title);
        this.context = context;
    }

    /** The view is made once, in the first context given (the load's when that is null). */
    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new FrameLayout(context != null ? context : this.context);
            drawView.setBackgroundColor(Color.DKGRAY);
        }
        return drawView;
    }

    public void setAdInteractionListener(final AdInteractionListener listener) {
        View view = getDrawView(null);
        watch(view, () -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }, listener::onVideoPlayPause, listener::onVideoPlayResume, listener::onVideoPlayEnd);
        onClick(Collections.singletonList(view), v -> listener.onAdClicked());
    }
}
