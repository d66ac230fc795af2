// Stand-in for the adx SDK's draw video ad: it builds its own view. render() -> render success with
// that view; startVideo() -> shown; a click on the view -> clicked.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;

import adnetwork.PlainAdNetwork;

public class LiquidDrawVideoAd extends PlainAdNetwork.Ad {
    private final View view;
    private InteractionListener listener;

    public interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdClicked(View view, int pos);

        void onAdShow(View view, int pos);
    }

    public LiquidDrawVideoAd(Context context, String id, String title) {
        super(id, title);
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.DKGRAY);
    }

    public View getView() {
        return view;
    }

    /** In seconds, as the adx SDK gives it. */
    public double getDuration() {
        return getDurationMillis() / 1000.0;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
        onClick(Collections.singletonList(view), v -> this.listener.onAdClicked(v, 0));
    }

    public void render() {
        listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
    }

    public void startVideo() {
        listener.onAdShow(view, 0);
    }
}
