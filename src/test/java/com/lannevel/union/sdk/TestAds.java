/*
 * Shared test helpers. slot builds config entries, init starts the SDK with them and clears the
 * log, and reports and lastReport read tracker events back from Robolectric's captured log. idle
 * and idleFor run the main looper's queued and delayed tasks. Recorder captures listener callbacks
 * as short strings.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.ReportTracker;
import com.lannevel.union.sdk.info.AdInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: the host app's config and init, and what reaches listeners and the tracker. */
public final class TestAds {

    /** Adds a slot with unit ids given as sdk, unit id pairs. */
    public static AdSetting.Data.As slot(AdSetting setting, String slotId, String... units) {
        AdSetting.Data.As as = new AdSetting.Data.As(slotId);
        // Reads units in pairs, so slot(s, "a", "tt", "u1", "gdt", "u2") maps tt to u1 and gdt to
        // u2. An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < units.length; i += 2) {
            as.unitIds.put(units[i], units[i + 1]);
        }
        setting.data.as.add(as);
        return as;
    }

    public static void init(AdSetting setting) {
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), setting);
        // Clearing after init leaves only the events of later calls in reports and lastReport.
        ShadowLog.clear();
    }

    /** The events that reached the tracker, in order. */
    public static List<String> reports() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReportTracker.TAG)) {
            // Keeps the text before the first space, which is the event name: "click value=x"
            // gives "click". A message without a space throws.
            events.add(item.msg.substring(0, item.msg.indexOf(' ')));
        }
        return events;
    }

    public static String lastReport() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(ReportTracker.TAG);
        // Throws when nothing was logged under the tag.
        return items.get(items.size() - 1).msg;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the looper's fake clock, running every task that falls due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Records "load <source>" and "error <code>" for each call that reaches it. */
    public static final class Recorder implements UnionRewardVideoAd.UnionRewardVideoAdListener,
            UnionSplashAd.UnionSplashAdListener, UnionInteractionAd.UnionInteractionAdListener {
        public final List<String> calls = new ArrayList<>();
        public Object lastAd;
        public AdInfo lastInfo;

        private void loaded(Object ad, AdInfo adInfo) {
            lastAd = ad;
            lastInfo = adInfo;
            calls.add("load " + adInfo.source);
        }

        @Override
        public void onLoad(UnionRewardVideoAd ad) {
            loaded(ad, ad.getAdInfo());
        }

        @Override
        public void onLoad(UnionSplashAd ad) {
            loaded(ad, ad.getAdInfo());
        }

        @Override
        public void onLoad(UnionInteractionAd ad) {
            loaded(ad, ad.getAdInfo());
        }

        @Override
        public void onError(int code, String message) {
            calls.add("error " + code);
        }
    }
}
