/*
 * Holds what one loaded ad is and sends its events. Each ad report goes through report, which
 * sends slot id, source, ad id, cpm and waterfall position in that order, plus a value when one is
 * given. Title, app name, icon, duration and proType are never sent, and the package name is sent
 * only on install. reportError builds its own event without an ad info.
 */
package com.lannevel.union.sdk.info;

import com.lannevel.adx.sdk.tracker.ReportTracker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What is known of one loaded ad, and the reports made of it. Each report builds its event from
 * the ad info and hands it to the adx tracker; a null ad info sends nothing.
 */
public class AdInfo {
    /** Milliseconds. */
    public long videoDuration;
    /** Milliseconds the ad stays valid; 0 keeps the default. */
    public long cacheDuration;
    public int proType;
    public String slotId;
    public String source;
    public String adId;
    public String title;
    public String appName;
    public String packageName;
    public String iconUrl;
    public String cpm;
    public String wfSort;

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo, null);
    }

    public static void reportImpression(AdInfo adInfo) {
        report("impression", adInfo, null);
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo, null);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo, null);
    }

    public static void reportPlayDuration(AdInfo adInfo, long duration) {
        // The duration becomes the value field as a decimal string; for example, 1500 is sent as
        // "1500".
        report("play_duration", adInfo, String.valueOf(duration));
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo, null);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo, null);
    }

    public static void reportInstall(AdInfo adInfo) {
        // The null check comes before packageName is read, because report's own null guard runs
        // too late to cover this argument.
        report("install", adInfo, adInfo == null ? null : adInfo.packageName);
    }

    public static void reportError(String slotId, String source, int code, String message) {
        // This event is sent with no null check; a null slot id, source or message goes into the
        // map as a null value.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("slot_id", slotId);
        fields.put("source", source);
        fields.put("code", String.valueOf(code));
        fields.put("message", message);
        ReportTracker.track("error", fields);
    }

    private static void report(String event, AdInfo adInfo, String value) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("slot_id", adInfo.slotId);
        fields.put("source", adInfo.source);
        fields.put("ad_id", adInfo.adId);
        fields.put("cpm", adInfo.cpm);
        fields.put("wf_sort", adInfo.wfSort);
        // A null value adds no value key, so show and click events carry only the five base
        // fields.
        if (value != null) {
            fields.put("value", value);
        }
        ReportTracker.track(event, fields);
    }
}
