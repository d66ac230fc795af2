/*
 * Plays the host app's ad flows in order under Robolectric. It builds one config with app ids, a
 * backup list and two slots, then runs a reward video load, a splash load, an interaction load and
 * a full draw video round. Each flow hands its listener to a loader or to the preload manager, and
 * the main looper is idled so the posted callbacks print. The draw round needs the interaction
 * listener's render callback to get the view it shows.
 */
package com.lannevel.union.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.RewardVideoAdConfig;
import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.loader.InteractionAdLoader;
import com.lannevel.union.sdk.loader.RewardVideoLoader;
import com.lannevel.union.sdk.loader.SplashAdLoader;
import com.lannevel.union.sdk.preload.AdPreloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The SDK's example: it plays the host app under Robolectric and prints every callback, every
 * report (tag UAD_REPORT) and the SDK's log (tag UAD_LOG). Run it with
 * {@code mvn -q test -Dtest=UnionSdkExample}; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkExample {

    /**
     * All output goes to stdout, mixed with the SDK log that ShadowLog streams there.
     */
    private static void print(String line) {
        System.out.println(line);
    }

    /**
     * One line naming the network that filled a request and the ad's id.
     */
    private static String filled(AdInfo adInfo) {
        return "filled by " + adInfo.source + " (ad " + adInfo.adId + ")";
    }

    @Test
    public void run() {
        // Sends every captured log line to stdout as it is written, so reports and SDK log appear
        // between the callback prints.
        ShadowLog.stream = System.out;

        // The host app's config: what the adx server would send. hw has no reward unit and gdt
        // no splash unit, so those requests fail and the loaders fall back.
        AdSetting setting = new AdSetting();
        // App ids for each network the SDK starts with.
        setting.data.appIds.put("tt", "5000001");
        setting.data.appIds.put("gdt", "1100001");
        setting.data.appIds.put("ks", "900001");
        // Backup networks for the rw request type, listed in the order a fallback uses them.
        setting.data.backupSdks.put("rw", Arrays.asList("__sdk__hw", "__sdk__ks"));
        AdSetting.Data.As videoSlot = new AdSetting.Data.As("video_slot");
        videoSlot.unitIds.put("ks", "ks-video-1");
        videoSlot.unitIds.put("gdt", "gdt-video-1");
        // Sort 1 and cpm 12.0 put gdt first in this waterfall; tt, with sort 2 and cpm 8.5, comes
        // second.
        videoSlot.wf.so.add(new So("gdt", "", 1, 0, "12.0"));
        videoSlot.wf.so.add(new So("tt", "tt-splash-1", 2, 0, "8.5"));
        AdSetting.Data.As drawSlot = new AdSetting.Data.As("draw_slot");
        // The draw slot's only entry, with 600000 in the position where the tests' config puts
        // cache time 0.
        drawSlot.wf.so.add(new So("tt", "tt-draw-1", 1, 600000, "20.0"));
        setting.data.as.add(videoSlot);
        setting.data.as.add(drawSlot);

        Application application = RuntimeEnvironment.getApplication();
        // The activity is built after init so that the SDK's lifecycle tracking sees it resume and
        // can host dialogs on it.
        AdUnionTool.getAdTool().init(application, setting);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        print("== reward video: backup list hw, ks");
        // Holds the reward listener that the loader reports to.
        RewardVideoAdConfig holder = new RewardVideoAdConfig();
        holder.listener = new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                print("reward onLoad: " + filled(ad.getAdInfo()));
            }

            @Override
            public void onError(int code, String message) {
                print("reward onError: " + code + " " + message);
            }
        };
        // Starts the reward load; its result arrives through the holder's listener once the looper
        // runs.
        new RewardVideoLoader(new UnionAdSlot("video_slot", 0), holder, "rw").loadNextSdk("tt");
        // Runs the posted work so the reward result prints before the splash section.
        shadowOf(Looper.getMainLooper()).idle();

        print("== splash: waterfall gdt, tt");
        UnionSplashAd.UnionSplashAdListener splashListener = new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onLoad(UnionSplashAd ad) {
                print("splash onLoad: " + filled(ad.getAdInfo()) + " cpm " + ad.getAdInfo().cpm);
            }

            @Override
            public void onError(int code, String message) {
                print("splash onError: " + code + " " + message);
            }
        };
        // The splash loader consumes the list it is given, so it gets a copy of the waterfall.
        new SplashAdLoader(new UnionAdSlot("video_slot", 0), new ArrayList<>(videoSlot.wf.so), splashListener, 3000)
                .loadNextSdk(null);
        // Runs the splash load and its fallback through the copied waterfall, so their lines print
        // here.
        shadowOf(Looper.getMainLooper()).idle();

        print("== interaction: falling back from tt");
        // No idle follows this load, so anything it posts runs during the draw section's idleFor
        // and may print among the draw lines.
        new InteractionAdLoader(new UnionAdSlot("video_slot", 0), new UnionInteractionAd.UnionInteractionAdListener() {
            @Override
            public void onLoad(UnionInteractionAd ad) {
                print("interaction onLoad: " + filled(ad.getAdInfo()));
            }

            @Override
            public void onError(int code, String message) {
                print("interaction onError: " + code + " " + message);
            }
        }).loadNextSdk("tt");

        print("== draw video: preload, show, render, play, click");
        // Loads the draw slot's waterfall into the preload manager; getDrawAd then takes the ad
        // out of it.
        AdPreloadManager.getInstance().preloadDrawAdWf(new UnionAdSlot("draw_slot", 0));
        UnionDrawVideoAd drawAd = AdPreloadManager.getInstance().getDrawAd("draw_slot");
        // Prints the network, title and duration in seconds of the preloaded ad. If the preload
        // filled nothing, getDrawAd returns null and this line throws.
        print("draw ad preloaded: " + drawAd.getSource() + " \"" + drawAd.getTitle() + "\" " + drawAd.getVideoDuration() + " s");
        drawAd.setVideoListener(new UnionDrawVideoAd.VideoListener() {
            @Override
            public void onVideoLoad() {
                print("draw onVideoLoad");
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                print("draw onVideoError: " + errorCode);
            }

            @Override
            public void onVideoAdStartPlay() {
                print("draw onVideoAdStartPlay");
            }

            @Override
            public void onVideoAdPaused() {
                print("draw onVideoAdPaused");
            }

            @Override
            public void onVideoAdContinuePlay() {
                print("draw onVideoAdContinuePlay");
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                print("draw onProgressUpdate: " + current + "/" + duration);
            }

            @Override
            public void onVideoAdComplete() {
                print("draw onVideoAdComplete");
            }
        });
        // A one-slot array lets the anonymous listener hand the rendered view out.
        final View[] drawView = new View[1];
        drawAd.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onAdClick(View view, int type) {
                print("draw onAdClick");
            }

            @Override
            public void onAdShow(View view, int type) {
                print("draw onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                print("draw onRenderFail: " + code + " " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                print("draw onRenderSuccess");
                drawView[0] = view;
            }
        });
        // Shows whatever onRenderSuccess stored, which must have run inside
        // setInteractionListener; the tests' show helper relies on the same thing.
        activity.setContentView(drawView[0]);
        // Starts playback. Sixteen seconds of fake time then cover the 15 s test video, so
        // progress and completion print.
        drawAd.render();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // A click after playback fires onAdClick.
        drawView[0].performClick();
        // Showing the ad preloaded a next one for the slot, so this prints true when that load
        // filled.
        print("next draw ad kept for the slot: " + (AdPreloadManager.getInstance().getDrawAd("draw_slot") != null));
    }
}
