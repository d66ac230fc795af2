/*
 * Exercises draw video ads end to end under Robolectric. Each test goes through preload, which
 * rebuilds the SDK around one slot d1 holding a single waterfall entry, preloads it through
 * AdPreloadManager and takes the ad out. show then attaches the interaction listener and puts the
 * view handed to onRenderSuccess on the activity. Assertions read the laid-out views, the names
 * collected in calls and the tracker events TestAds reads back, while idleFor moves the fake clock
 * to drive countdowns, animations and video progress.
 */
package com.lannevel.union.sdk.banner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.TestAds;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.info.AdInfo;
import com.lannevel.union.sdk.preload.AdPreloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import adnetwork.PlainAdNetwork;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest {
    /**
     * Holds interaction callbacks as short names in arrival order. The express test clears it
     * before each next ad, so every sequence is checked on its own.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Created by the first start and then kept, so every preload in one test shows on the same
     * activity.
     */
    private Activity activity;
    /**
     * Set only in onRenderSuccess. show reads it right after setInteractionListener, so an ad that
     * had not rendered by then would leave it null or still pointing at the previous ad's view.
     */
    private View rendered;

    private final UnionDrawVideoAd.InteractionListener interaction = new UnionDrawVideoAd.InteractionListener() {
        @Override
        public void onAdClick(View view, int type) {
            calls.add("click");
        }

        @Override
        public void onAdShow(View view, int type) {
            calls.add("show");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            calls.add("render fail");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            rendered = view;
            calls.add("render");
        }
    };

    /** Inits the SDK with one draw slot "d1" whose waterfall has the given network's unit; one activity shows the ads. */
    private void start(String network, String unitId, int ttSlotType) {
        AdSetting setting = new AdSetting();
        AdSetting.Data.As slot = TestAds.slot(setting, "d1");
        // Chooses between the native tt layouts (0) and the express tt ad (1), which renders its
        // own view.
        slot.slotTypes.put("tt", ttSlotType);
        // The entry's sort 1, cache time 0 and cpm "3.0" come back from the ad's getters in
        // infoComesFromTheAdInfoAndTheAd.
        slot.wf.so.add(new So(network, unitId, 1, 0, "3.0"));
        // Re-initing on every call replaces the previous config and clears the log, so reports
        // only lists events after the latest preload.
        TestAds.init(setting);
        if (activity == null) {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
        }
    }

    private UnionDrawVideoAd preload(String network, int scene, int ttSlotType) {
        // Uses the unit id "<network>-unit", for example "tt-unit". The serveApp tests pass their
        // own id instead.
        return preload(network, network + "-unit", scene, ttSlotType);
    }

    private UnionDrawVideoAd preload(String network, String unitId, int scene, int ttSlotType) {
        start(network, unitId, ttSlotType);
        AdPreloadManager.getInstance().preloadDrawAdWf(new UnionAdSlot("d1", scene));
        // Hands out the preloaded ad and empties the slot, which
        // eachExposurePreloadsTheSlotsNextAdAndTheVideoReportsItsEnd checks with its null
        // assertion.
        return AdPreloadManager.getInstance().getDrawAd("d1");
    }

    /** Builds the ad's view and puts it on the screen. */
    private View show(UnionDrawVideoAd ad) {
        ad.setInteractionListener(interaction);
        // Replacing the content view detaches whatever ad view was shown before, and several tests
        // count on that to pause the earlier ad's video.
        activity.setContentView(rendered);
        return rendered;
    }

    private String text(int id) {
        // Fails the test by throwing when the id is absent from the rendered view or names no
        // TextView.
        return ((TextView) rendered.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return rendered.findViewById(id).getVisibility();
    }

    @Test
    public void nativeTtSceneZeroFillsItsLayoutAndRunsTheDetailAnimation() {
        UnionDrawVideoAd ad = preload("tt", 0, 0);
        show(ad);
        // The listener has seen the render and the show, and scene 0 puts the ad's title in the
        // app name label.
        assertEquals(asList("render", "show"), calls);
        assertEquals(ad.getTitle(), text(R.id.tv_app_name));
        // render starts the scene 0 detail sequence, whose first step hides the action button.
        ad.render();
        assertEquals(View.GONE, visibility(R.id.btn_video_ad_action));
        // Timeline from render: at 1 s the detail card is visible with ll_ad_detail at
        // translationX -1000. At 3 s the action button is back but not selected, and at 5 s it is
        // selected.
        TestAds.idleFor(1000);
        assertEquals(View.VISIBLE, visibility(R.id.rl_ad_detail_card));
        assertEquals(-1000f, rendered.findViewById(R.id.ll_ad_detail).getTranslationX(), 0f);
        TestAds.idleFor(2000);
        assertEquals(View.VISIBLE, visibility(R.id.btn_video_ad_action));
        assertFalse(rendered.findViewById(R.id.btn_video_ad_action).isSelected());
        TestAds.idleFor(2000);
        assertTrue(rendered.findViewById(R.id.btn_video_ad_action).isSelected());

        // A second render followed by release leaves the button GONE five seconds later, so
        // release stopped the sequence that render had scheduled.
        ad.render();
        ad.release();
        TestAds.idleFor(5000);
        assertEquals(View.GONE, visibility(R.id.btn_video_ad_action));
    }

    @Test
    public void nativeTtOtherScenesUseTheTtLayoutWithRewardTextAndCountdownInSceneOne() {
        show(preload("tt", 1, 0));
        // Scene 1 shows the reward text as the description and its info block from the start.
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, visibility(R.id.adInfoContainer));
        TestAds.idleFor(2000);
        // The countdown starts from the 15 s video, so after 2 s the label reads 13s.
        assertEquals("13s", text(R.id.ad_video_time));

        // A new preload re-inits the SDK but reuses the activity, so show replaces the scene 1
        // view.
        UnionDrawVideoAd sceneThree = preload("tt", 3, 0);
        show(sceneThree);
        // Scene 3 uses the title as the description and hides the countdown, and its info block
        // appears only by 3.5 s.
        assertEquals(sceneThree.getTitle(), text(R.id.tv_ad_desc));
        assertEquals(View.GONE, visibility(R.id.ad_video_time));
        assertEquals(View.GONE, visibility(R.id.adInfoContainer));
        TestAds.idleFor(3500);
        assertEquals(View.VISIBLE, visibility(R.id.adInfoContainer));
    }

    @Test
    public void ttDownloadAdConfirmsThroughTheDialogReportsOnceAndFollowsTheInstall() {
        // The tt network serves an app ad named Game with package com.example.game for unit id
        // tt-game, which the dialog message and the install report check later.
        PlainAdNetwork.serveApp("tt-game", "Game", "com.example.game");
        UnionDrawVideoAd ad = preload("tt", "tt-game", 2, 0);
        ad.setCustomItemClickListener(new UnionDrawVideoAd.CustomItemClickListener() {
            @Override
            public void onTitleClick(int type) {
                calls.add("title " + type);
            }

            @Override
            public void onDownload() {
                calls.add("download");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        show(ad);
        assertEquals(activity.getString(R.string.feed_ad_action_download), text(R.id.ad_action));
        // A click on the title row reports type 4 to the custom listener and opens the
        // confirmation dialog rather than starting the download.
        rendered.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.download_dialog_message, "Game"), shadowOf(dialog).getMessage().toString());
        // Confirming calls onDownload, and idle then lets the download's posted work run through
        // to download_finish.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestAds.idle();
        rendered.findViewById(R.id.layoutAction).performClick();
        // The first click comes from the title tap and the last from the action row, and each is
        // also reported to the tracker.
        assertEquals(asList("render", "show", "title 4", "click", "download", "click"), calls);
        assertEquals(asList("show", "impression", "click", "download_start", "download_finish", "click"), TestAds.reports());

        // A package-added broadcast for the same package logs an install report that names it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        TestAds.idle();
        assertTrue(TestAds.lastReport().startsWith("install "));
        assertTrue(TestAds.lastReport().contains("value=com.example.game"));
    }

    @Test
    public void gdtLayoutPerScene() {
        UnionDrawVideoAd sceneZero = preload("gdt", 0, 0);
        show(sceneZero);
        assertEquals(View.GONE, visibility(R.id.adInfoContainer));
        assertEquals(View.VISIBLE, visibility(R.id.rl_ad_detail_card));
        // gdt scene 0 shows the detail card with the title as the app description and, for an ad
        // that is not an app, the landing text.
        assertEquals(sceneZero.getTitle(), text(R.id.tv_app_desc));
        assertEquals(activity.getString(R.string.feed_ad_action_landing), text(R.id.tv_video_ad_action));
        // The close view hides the card.
        rendered.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, visibility(R.id.rl_ad_detail_card));

        show(preload("gdt", 1, 0));
        assertEquals(View.VISIBLE, visibility(R.id.adInfoContainer));
        assertEquals(activity.getString(R.string.ad_draw_reward_desc), text(R.id.tv_ad_desc));
        TestAds.idleFor(1000);
        // One second into the 15 s video, the label reads 14s.
        assertEquals("14s", text(R.id.ad_video_time));

        show(preload("gdt", 3, 0));
        assertEquals(View.GONE, visibility(R.id.adInfoContainer));
        assertEquals(View.GONE, visibility(R.id.ad_video_time));
        TestAds.idleFor(3500);
        assertEquals(View.VISIBLE, visibility(R.id.adInfoContainer));
    }

    @Test
    public void gdtAppAdShowsItsStatusAndSceneOneCountdownResumesFromWhatIsLeft() {
        PlainAdNetwork.serveApp("gdt-game", "Game", "com.example.game");
        UnionDrawVideoAd ad = preload("gdt", "gdt-game", 1, 0);
        show(ad);
        assertEquals(activity.getString(R.string.feed_ad_action_download), text(R.id.ad_action));
        // For an app ad, a click on the action row changes both action labels to the status text
        // the ad reports.
        rendered.findViewById(R.id.layoutAction).performClick();
        assertEquals("安装", text(R.id.ad_action));
        assertEquals("安装", text(R.id.tv_video_ad_action));

        TestAds.idleFor(2000);
        assertEquals("13s", text(R.id.ad_video_time));
        // Detaching the view pauses the countdown, so five more seconds leave it at 13s.
        activity.setContentView(new View(activity));
        TestAds.idleFor(5000);
        assertEquals("13s", text(R.id.ad_video_time));
        // resume restarts the countdown from what was left. After idle the label shows 12s, not a
        // value that counts the detached seconds.
        ad.resume();
        TestAds.idle();
        assertEquals("12s", text(R.id.ad_video_time));
        // The play_duration entry was logged by the pause.
        assertEquals(asList("show", "impression", "click", "play_duration"), TestAds.reports());

        // After destroy, a further click reports nothing.
        ad.destroy();
        rendered.findViewById(R.id.layoutAction).performClick();
        assertEquals(asList("show", "impression", "click", "play_duration"), TestAds.reports());
    }

    /** Takes the shown view off the screen and puts it back: its video pauses, then resumes. */
    private void pauseAndResume(View view) {
        activity.setContentView(new View(activity));
        activity.setContentView(view);
    }

    private long lastPlayDuration() {
        String report = TestAds.lastReport();
        assertTrue(report.startsWith("play_duration "));
        // Parses the digits from just after "value=" up to, but not including, the report's last
        // character. The number must therefore be the last field, followed by exactly one closing
        // character.
        return Long.parseLong(report.substring(report.indexOf("value=") + 6, report.length() - 1));
    }

    @Test
    public void aResumedVideoGoesOnWithItsCountdownAndReportsOnlyTheTimeSinceTheResume() {
        View sceneOne = show(preload("tt", 1, 0));
        TestAds.idleFor(2000);
        pauseAndResume(sceneOne);
        TestAds.idle();
        assertEquals("12s", text(R.id.ad_video_time));

        // Each row gives network, scene and tt slot type, covering native tt in scenes 1 and 0,
        // express tt, gdt and ks.
        String[][] ads = {{"tt", "1", "0"}, {"tt", "0", "0"}, {"tt", "0", "1"}, {"gdt", "1", "0"}, {"ks", "1", "0"}};
        for (String[] ad : ads) {
            pauseAndResume(show(preload(ad[0], Integer.parseInt(ad[1]), Integer.parseInt(ad[2]))));
            activity.setContentView(new View(activity));
            // Detaching after the resume logs a play_duration below the full video length, so the
            // time before the pause is not added again.
            assertTrue(String.join(" ", ad), lastPlayDuration() < PlainAdNetwork.Ad.VIDEO_MILLIS);
        }
    }

    @Test
    public void expressKsAndAdxAdsRenderTheirOwnViewsAndForwardCallbacks() {
        UnionDrawVideoAd express = preload("tt", 0, 1);
        show(express);
        // Express and ks ads render their own view, and the listener hands that view over
        // unchanged.
        assertSame(express.getDrawView(), rendered);
        rendered.performClick();
        assertEquals(asList("render", "show", "click"), calls);

        calls.clear();
        UnionDrawVideoAd ks = preload("ks", 1, 0);
        show(ks);
        assertSame(ks.getDrawView(), rendered);
        rendered.performClick();
        TestAds.idleFor(15000);
        assertEquals(asList("render", "show", "click"), calls);
        // play_duration comes first because show replaced the express ad's view after init had
        // cleared the log. Fifteen seconds later the ks video reports its completion.
        assertEquals(asList("play_duration", "show", "impression", "click", "video_complete"), TestAds.reports());

        calls.clear();
        UnionDrawVideoAd adx = preload("adx", 0, 0);
        show(adx);
        adx.render();
        TestAds.idle();
        assertSame(adx.getDrawView(), rendered);
        // Here the adx ad reports only its render, with no show or click.
        assertEquals(asList("render"), calls);
        assertEquals("adx", adx.getSource());

        calls.clear();
        // A stub whose render fails at once with code 3, used to check that the failure reaches
        // the listener.
        LiquidDrawVideoAd failing = new LiquidDrawVideoAd(activity, "adx_f", "adx draw ad") {
            private InteractionListener listener;

            @Override
            public void setInteractionListener(InteractionListener listener) {
                this.listener = listener;
            }

            @Override
            public void render() {
                listener.onRenderFail(getView(), "video failed", 3);
            }
        };
        // Attaching the listener makes DrawVideoAdImpl render the wrapped ad, so the failure
        // arrives without an explicit render call.
        new DrawVideoAdImpl(failing, new AdInfo(), new UnionAdSlot("d1", 0)).setInteractionListener(interaction);
        assertEquals(asList("render fail"), calls);
    }

    @Test
    public void eachExposurePreloadsTheSlotsNextAdAndTheVideoReportsItsEnd() {
        UnionDrawVideoAd ad = preload("tt", 2, 0);
        // Taking the preloaded ad leaves the slot empty until the ad is shown.
        assertNull(AdPreloadManager.getInstance().getDrawAd("d1"));
        show(ad);
        // Showing the ad preloaded a different ad for d1.
        UnionDrawVideoAd next = AdPreloadManager.getInstance().getDrawAd("d1");
        assertNotNull(next);
        assertNotSame(ad, next);
        // Fifteen seconds of fake time play the whole video, which is reported as video_complete.
        TestAds.idleFor(15000);
        assertEquals(asList("show", "impression", "video_complete"), TestAds.reports());
        activity.setContentView(new View(activity));
        // Detaching afterwards still logs play_duration.
        assertTrue(TestAds.lastReport().startsWith("play_duration "));
    }

    @Test
    public void infoComesFromTheAdInfoAndTheAd() throws InterruptedException {
        UnionDrawVideoAd ad = preload("tt", 0, 0);
        assertEquals("tt", ad.getSource());
        assertEquals("tt", ad.source());
        assertEquals("3.0", ad.getCpm());
        assertEquals("1", ad.getWfSort());
        assertEquals(15.0, ad.getVideoDuration(), 0);
        assertEquals(ad.getAdInfo().adId, ad.getId());
        assertTrue(ad.isValid());
        assertEquals("0", ad.getCacheTime());

        AdInfo adInfo = new AdInfo();
        adInfo.videoDuration = 2500;
        // videoDuration is read in milliseconds, so 2500 becomes 2.5 s. cacheDuration 1 lets the
        // ad expire after a millisecond, which is why isValid turns false after the 5 ms sleep.
        adInfo.cacheDuration = 1;
        ad.setAdInfo(adInfo);
        assertEquals(2.5, ad.getVideoDuration(), 0);
        Thread.sleep(5);
        assertFalse(ad.isValid());
        // Without an ad info, the getters fall back to -1, "0" and "".
        ad.setAdInfo(null);
        assertEquals(-1, ad.getProType());
        assertEquals("0", ad.getCpm());
        assertEquals("", ad.getId());

        UnionDrawVideoAd adx = preload("adx", 0, 0);
        adx.getAdInfo().videoDuration = 2500;
        // The adx ad takes its duration from the ad itself, not from the edited ad info.
        assertEquals(15.0, adx.getVideoDuration(), 0);
    }

    @Test
    public void releaseCancelsTheCountdownAndDropsTheListeners() {
        UnionDrawVideoAd counting = preload("tt", 1, 0);
        show(counting);
        TestAds.idleFor(1000);
        assertEquals("14s", text(R.id.ad_video_time));
        counting.release();
        // release drops the countdown object.
        assertNull(((DrawVideoAdImpl) counting).videoCountdown);
        TestAds.idleFor(3000);
        // Three more seconds leave the label at 14s.
        assertEquals("14s", text(R.id.ad_video_time));
        // The view is dropped too, and a click on the action row, which is still laid out, reaches
        // no listener.
        assertNull(counting.getDrawView());
        rendered.findViewById(R.id.layoutAction).performClick();
        assertEquals(asList("render", "show"), calls);
    }
}
