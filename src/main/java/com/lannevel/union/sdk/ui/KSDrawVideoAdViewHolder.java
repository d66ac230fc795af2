package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The ks draw ad's countdown label. The ks ad renders its own view, so nothing binds one here and
 * the countdown's tick catches the missing label.
 */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
